/*
 * Keeps the accounts of one GameSystem and pushes them to the view. The list is seeded
 * synchronously from the repository's account list, then replaced on every emission of
 * observeAccountsChanges. A second stream watches for platforms that need relinking and asks the
 * view for the relink prompt. Token exchange, channel switch and delete work only on the first
 * account. All subscriptions share one CompositeDisposable that is disposed in onDestroy.
 */
package com.evnonia.plink.screens.accounts.details;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.TroubledPlatform;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.playtime.PlaytimeTracker;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class AccountDetailsPresenter extends BasePresenter<IAccountDetailsView> {

    /**
     * Tags the deferred usage-permission prompt passed to postResume.
     */
    private static final int ACTION_USAGE_PEMISSION = 2;

    private final PlinkRepository repository;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final GameSystem system;
    private final PlaytimeTracker playtimeTracker;
    /**
     * True when the system had no account as the presenter was built; this limits the
     * usage-permission prompt to a screen that started empty and then got an account.
     */
    private final boolean absentOnStart;
    private List<Account> accounts;

    AccountDetailsPresenter(GameSystem system) {
        this.system = system;
        playtimeTracker = PlaytimeTracker.getInstance();
        repository = Repository.main();
        accounts = new ArrayList<>();
        // Only accounts whose platform equals the system id exactly are kept.
        for (Account account : repository.getAccounts(false)) {
            if (system.getId().equals(account.getPlatform())) {
                accounts.add(account);
            }
        }
        absentOnStart = accounts.isEmpty();
        // Errors are passed to RxUtils.ignore, so the view receives no error message from either
        // stream.
        compositeDisposable.add(
                repository.observeAccountsChanges(system.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onAccountsChanged, RxUtils.ignore())
        );
        compositeDisposable.add(
                Repository.games().getRequireRelinkingPlatforms()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRequireRelinkingChanged, RxUtils.ignore())
        );
    }

    private void onRequireRelinkingChanged(Set<TroubledPlatform> troubledPlatforms) {
        // Stops at the first relink_required entry for this system, so one emission asks for at
        // most one dialog.
        for (TroubledPlatform platform : troubledPlatforms) {
            if (platform.getSystem() == system
                    && platform.getReason() == TroubledPlatform.Reason.relink_required) {
                callView(IAccountDetailsView::showRequireRelinkingMessage);
                break;
            }
        }
    }

    @Override
    protected void onViewAttached(IAccountDetailsView view, boolean isFirstAttached) {
        super.onViewAttached(view, isFirstAttached);
        // Each attach pushes the current list and header again, so a recreated view shows the
        // present state at once.
        view.displayAccounts(accounts);
        view.configHeader(system);
    }

    private void onAccountsChanged(List<Account> accounts) {
        this.accounts = accounts;
        callView(view -> view.displayAccounts(accounts));
        // Example: the screen opened with zero accounts, a link then emits one account, usage
        // access is missing and the system runs on Android, so the prompt is scheduled with a 1000
        // ms delay. If any one condition fails, no prompt is scheduled.
        if (accounts.size() > 0 && !playtimeTracker.hasPermission() && absentOnStart && system.isAvailableOnAndroid()) {
            postResume(new BasePresenter.IdentificableAction<>(ACTION_USAGE_PEMISSION, IAccountDetailsView::showUsagePemission), 1_000L);
        }
    }

    void requestGoogleToken(GoogleAccountCredential accountCredential) {
        // getToken is a blocking call, so it is wrapped in fromCallable and run under
        // RxUtils.asyncSingle. The token is sent as a YouTube PlatformAccount, and the success
        // value is discarded. A UserRecoverableAuthException opens the authorization screen, whose
        // result retries this method; any other error goes to showError.
        compositeDisposable.add(
                Single.fromCallable(accountCredential::getToken)
                        .flatMap(token -> {
                            final PlatformAccount account = new PlatformAccount(GameSystem.YOUTUBE.getId());
                            account.setToken(token);
                            return repository.account(account);
                        })
                        .compose(RxUtils.asyncSingle())
                        .doOnSubscribe(disposable -> callView(ILoadingView::showLoading))
                        .doOnEvent((account, throwable) -> callView(ILoadingView::hideLoading))
                        .subscribe(RxUtils.ignore(), throwable -> postResume(view -> {
                            if (throwable instanceof UserRecoverableAuthException) {
                                view.showYoutubeAuthScreen((UserRecoverableAuthException) throwable);
                            } else {
                                view.showError(throwable);
                            }
                        })))
        ;
    }

    void changeYoutubeChannel(String channelId) {
        // Only the first account is patched; an empty list means nothing happens.
        Account account = OtherUtils.nonEmpty(accounts) ? accounts.get(0) : null;
        if (account != null) {
            String accountSlug = account.getSlug();
            // Skipped without a slug, or when the chosen channel is already the account's platform
            // id.
            if (accountSlug != null && !Objects.equals(channelId, account.getPlatformId())) {
                compositeDisposable.add(
                        repository.patchYoutubeAccount(accountSlug, channelId)
                                .compose(RxUtils.asyncCompletable())
                                .doOnSubscribe(disposable -> callView(ILoadingView::showLoading))
                                .doOnEvent(throwable -> callView(ILoadingView::hideLoading))
                                .subscribe(RxUtils.dummy(), this::defaultHandleError)
                );
            }
        }
    }

    private void defaultHandleError(Throwable throwable) {
        callView(view -> view.showError(throwable));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    void fireAttachClick() {
        callView(view -> view.addAccount(system, null));
    }

    void fireDeleteClick() {
        Account account = OtherUtils.nonEmpty(accounts) ? accounts.get(0) : null;
        if (account != null) {
            compositeDisposable.add(
                    repository.deleteAccount(account.getPlatform(), account.getSlug())
                            .compose(RxUtils.asyncCompletable())
                            .doOnSubscribe(disposable -> callView(ILoadingView::showLoading))
                            .doOnTerminate(() -> callView(ILoadingView::hideLoading))
                            .subscribe(this::onAccountRemoved, this::defaultHandleError)
            );
        }
    }

    private void onAccountRemoved() {
        // The local list is emptied on success, so an empty list is displayed without waiting for
        // a repository emission; cookies are cleared before that.
        this.accounts = Collections.emptyList();
        callView(IAccountDetailsView::handleAccountRemoving);
        callView(view -> view.displayAccounts(accounts));
    }

    void fireRelinkClick() {
        Account account = OtherUtils.nonEmpty(accounts) ? accounts.get(0) : null;
        // Relinking needs an existing account, which is handed on so its slug can be reused.
        if (account != null) {
            callView(view -> view.addAccount(system, account));
        }
    }
}
