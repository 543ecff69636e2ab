/*
 * Sends a nickname to the repository as a Valorant platform account and routes the result back to
 * the view. A server message equal to "username is incorrect" (case ignored) becomes a field
 * error; any other failure goes to the generic error path. The linked account is kept so that
 * fireAllItemsReceived can pass it on after the fragment's analyzing items finish. Pending
 * requests are held in a CompositeDisposable that is cleared in onDestroy.
 */
package com.evnonia.plink.screens.platforms.valorant;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ValorantSyncPresenter extends BasePresenter<IValorantSyncView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final ISettings settings;

    private final PlinkRepository repository;

    /**
     * Null until onAccountAdded runs; fireAllItemsReceived passes whatever it holds at that
     * moment.
     */
    private Account linkedAccount;

    ValorantSyncPresenter() {
        settings = SettingsInstance.get();
        repository = Repository.main();
    }

    private void onAccountAddingFail(Throwable e) {
        // Loading is hidden first in both branches, so the button state is restored before an
        // error is shown.
        callView(ILoadingView::hideLoading);
        // Matches only this exact message, ignoring case; any other text, including a null
        // message, takes the generic path.
        if ("username is incorrect".equalsIgnoreCase(StringUtils.getErrorMessage(e))) {
            callView(v -> v.showAccountNotFound(e));
        } else {
            callView(v -> v.showSyncError(e));
        }
    }

    private void onAccountAdded(Account linkedAccount) {
        callView(ILoadingView::hideLoading);
        this.linkedAccount = linkedAccount;
        // The teammates count is read from settings when the result arrives, not when the request
        // was sent.
        postResume(v -> v.closeAsSuccess(linkedAccount, getTeammatesCount()));
    }

    private int getTeammatesCount() {
        return settings.findPlatformUsersCount(GameSystem.VALORANT.getId());
    }

    public void sendPlatformInfo(CharSequence userName) {
        // A null input becomes null and is skipped. Otherwise the text is trimmed, so "  Abc  "
        // becomes "Abc", which passes the three-character check.
        final String userNameString = userName != null ? userName.toString().trim() : null;
        if (userNameString != null && userNameString.length() >= 3) {
            final PlatformAccount acc = new PlatformAccount(GameSystem.VALORANT.getId());
            acc.setUsername(userNameString);

            callView(ILoadingView::showLoading);
            Disposable d = repository.postAccountTryOmitVerification(acc, true)
                    .compose(RxUtils.asyncSingle()).subscribe(this::onAccountAdded, this::onAccountAddingFail);
            // Kept so onDestroy can dispose the request if the presenter goes away before the
            // result arrives.
            compositeDisposable.add(d);
        }
    }

    @Override
    protected void onDestroy() {
        // clear disposes every pending subscription, so no result callback reaches the view after
        // destroy.
        compositeDisposable.clear();
        super.onDestroy();
    }

    void fireAllItemsReceived() {
        postResume(v -> v.goToAccountConnected(linkedAccount));
    }
}
