/*
 * Submits a nickname as a platform account and shows loading during the request. It then routes
 * the outcome to the view. A "user not found" message becomes an inline error, and any other
 * failure a general error. Success stores the account and shows the success step with a teammate
 * count read from settings. The stored account is passed on later, when the view reports that its
 * analyzing items are finished. Subscriptions share one CompositeDisposable, which is disposed in
 * onDestroy.
 */
package com.evnonia.plink.screens.platforms.roblox;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

public class RobloxSyncPresenter extends BasePresenter<IRobloxSyncView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final ISettings settings = SettingsInstance.get();
    private final PlinkRepository repository = Repository.main();

    /**
     * Set only in onAccountSaved, so fireAllItemsReceived before a success would pass null.
     */
    private Account linkedAccount;

    RobloxSyncPresenter() {
    }

    public void sendPlatformInfo(String username) {
        // A null username stays null; otherwise surrounding spaces are removed, so " abc " is sent
        // as "abc".
        final String nickname = username != null ? username.trim() : null;
        PlatformAccount psAccount = new PlatformAccount(GameSystem.ROBLOX.getId());
        psAccount.setUsername(nickname);
        callView(IRobloxSyncView::showLoading);
        compositeDisposable.add(repository.postAccountTryOmitVerification(psAccount, true)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onAccountSaved, this::onAccountSavingFail));
    }

    private void onAccountSavingFail(Throwable e) {
        callView(view -> {
            view.hideLoading();
            // The comparison ignores case, so "User Not Found" also maps to the inline error.
            if ("user not found".equalsIgnoreCase(StringUtils.getErrorMessage(e))) {
                view.showUserNotFound();
            } else {
                view.setAccountInfoError(e);
            }
        });
    }

    private void onAccountSaved(Account account) {
        linkedAccount = account;
        callView(IRobloxSyncView::hideLoading);
        // hideLoading goes through callView, while closeAsSuccess is posted with postResume.
        // getTeammatesCount runs when the posted action runs, not when the account is saved.
        postResume(view -> view.closeAsSuccess(account, getTeammatesCount()));
    }

    private int getTeammatesCount() {
        return settings.findPlatformUsersCount(GameSystem.ROBLOX.getId());
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    void fireAllItemsReceived() {
        postResume(view -> view.goToPlatformConnected(linkedAccount));
    }
}
