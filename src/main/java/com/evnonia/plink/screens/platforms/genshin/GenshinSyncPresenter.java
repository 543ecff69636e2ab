/*
 * Backs the sync screen: each time a view attaches, it tells the view to open the start page. When
 * the fragment later supplies the user id, it saves a PlatformAccount through the repository off
 * the main thread. The result is returned through postResume as closeAsSuccess or
 * setAccountInfoError. The saved account is kept for the final navigation step.
 */
package com.evnonia.plink.screens.platforms.genshin;

import androidx.annotation.NonNull;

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

import io.reactivex.disposables.CompositeDisposable;

public class GenshinSyncPresenter extends BasePresenter<IGenshinSyncView> {

    /**
     * Holds the save request so onDestroy can dispose it if it is still running.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings = SettingsInstance.get();

    private final PlinkRepository repository = Repository.main();
    /**
     * Set only in onAccountSaved; fireAllItemsReceived passes null if it runs before a successful
     * save.
     */
    private Account linkedAccount;

    GenshinSyncPresenter() {

    }

    public void sendPlatformInfo(final String uid) {
        final PlatformAccount platformAccount = new PlatformAccount(GameSystem.GENSHIN.getId());
        // The id from the callback URL is stored as the username, and the version is fixed at "1".
        platformAccount.setUsername(uid);
        platformAccount.setVersion("1");

        callView(ILoadingView::showLoading);
        // asyncSingle decides the threads; the outcome lands in onAccountSaved or
        // onAccountSavingFail.
        this.compositeDisposable.add(
                this.repository.account(platformAccount)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(this::onAccountSaved, this::onAccountSavingFail));
    }

    @Override
    protected void onViewAttached(@NonNull IGenshinSyncView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // firstAttach is ignored, so every re-attach reloads the start page.
        view.loadUrl("https://m.hoyolab.com/", "https://m.hoyolab.com/");
    }

    private void onAccountSavingFail(final Throwable e) {
        callView(ILoadingView::hideLoading);
        // Delivered through postResume rather than callView, unlike the hideLoading call above.
        postResume(v -> v.setAccountInfoError(e));
    }

    private void onAccountSaved(final Account account) {
        this.linkedAccount = account;
        callView(ILoadingView::hideLoading);
        // The teammates count is read from settings at the moment of success.
        postResume(view -> view.closeAsSuccess(account, getTeammatesCount()));
    }

    private int getTeammatesCount() {
        return this.settings.findPlatformUsersCount(GameSystem.GENSHIN.getId());
    }

    @Override
    protected void onDestroy() {
        this.compositeDisposable.dispose();
        super.onDestroy();
    }

    void fireAllItemsReceived() {
        postResume(v -> v.goToPlatformConnected(this.linkedAccount));
    }
}
