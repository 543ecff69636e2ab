/*
 * Feeds IAccountsView with the current accounts, the platforms not yet linked and the platform ids
 * that need relinking. The constructor loads the cached account list, subscribes to the account
 * and relink-platform streams on the main thread, and starts a sync. Each stream update recomputes
 * the available systems and pushes the full set to the view. refreshingNow makes fireRefresh start
 * a new sync only when none is running. All subscriptions share one CompositeDisposable, which
 * onDestroy disposes.
 */
package com.evnonia.plink.screens.accounts;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.TroubledPlatform;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class AccountsPresenter extends BasePresenter<IAccountsView> {

    /*services*/
    private final PlinkRepository repository;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /*data*/
    private List<Account> accounts;
    private boolean refreshingNow;

    private final List<String> requiredRelinkingSystems = new ArrayList<>(0);

    AccountsPresenter() {
        repository = Repository.main();

        // This cached list is what the view gets on attach, before observeAccounts delivers
        // anything.
        this.accounts = repository.getAccounts(false);

        final IGamesRepository gamesRepository = Repository.games();
        compositeDisposable.add(repository.observeAccounts(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccountsChanged, RxUtils.ignore()));

        compositeDisposable.add(gamesRepository.getRequireRelinkingPlatforms()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRequireRelinkChanged, RxUtils.ignore()));

        syncAccounts();
    }

    private void syncAccounts() {
        // Set before subscribing, so fireRefresh ignores pulls until the sync succeeds or fails.
        refreshingNow = true;
        // The success handler ignores the sync result and only clears the refreshing state. Fresh
        // account data reaches the view through the observeAccounts subscription instead.
        compositeDisposable.add(repository
                .syncAccounts()
                .compose(RxUtils.asyncSingle())
                .subscribe(data -> onAccountSynced(), this::onSyncAccountsFail));
    }

    /**
     * Clears and refills the same list object that is passed to the view. Only platforms whose
     * reason is relink_required add their system id.
     */
    private void onRequireRelinkChanged(final Set<TroubledPlatform> platforms) {
        requiredRelinkingSystems.clear();
        for (TroubledPlatform platform : platforms) {
            if (platform.getReason() == TroubledPlatform.Reason.relink_required) {
                requiredRelinkingSystems.add(platform.getSystem().getId());
            }
        }

        // refresh
        callView(v -> v.displayData(accounts, getAvailableSystems(accounts), requiredRelinkingSystems));
    }

    private void onAccountSynced() {
        refreshingNow = false;
        callView(v -> v.displayRefreshing(false));
    }

    /**
     * Resets refreshingNow so a later pull can retry. The spinner is stopped before the error is
     * passed to the view.
     */
    private void onSyncAccountsFail(Throwable err) {
        refreshingNow = false;
        callView(v -> v.displayRefreshing(false));
        callView(v -> v.displayError(err));
    }

    private void onAccountsChanged(List<Account> accounts) {
        // change accounts
        this.accounts = accounts;
        // refresh
        callView(v -> v.displayData(accounts, getAvailableSystems(accounts), requiredRelinkingSystems));
    }

    @Override
    protected void onViewAttached(IAccountsView view, boolean isReattach) {
        super.onViewAttached(view, isReattach);

        // set last loaded
        view.displayData(accounts, getAvailableSystems(accounts), requiredRelinkingSystems);
    }

    /**
     * Starts from every GameSystem value, removes MOBILE, PC and WILDRIFT, then removes each
     * system the user has already linked. Accounts with unknown platform ids are skipped. For
     * example, one linked known system leaves all values except those four.
     */
    private static List<GameSystem> getAvailableSystems(final List<Account> accounts) {
        final List<GameSystem> list = new ArrayList<>(Arrays.asList(GameSystem.values()));
        list.remove(GameSystem.MOBILE);
        list.remove(GameSystem.PC);
        list.remove(GameSystem.WILDRIFT);

        for (Account account : accounts) {
            final GameSystem system = GameSystem.getFromId(account.getPlatform());
            if (system != null) {
                list.remove(system);
            }
        }

        return list;
    }

    @Override
    protected void onDestroy() {
        // Disposing stops stream and sync callbacks from reaching callView after the presenter is
        // destroyed.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Ignores pulls while a sync is running. refreshingNow stays true until onAccountSynced or
     * onSyncAccountsFail runs.
     */
    void fireRefresh() {
        if (refreshingNow) {
            return;
        }

        syncAccounts();
    }
}
