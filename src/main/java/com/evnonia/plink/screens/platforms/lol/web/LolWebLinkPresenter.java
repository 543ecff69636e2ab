/*
 * Drives the LOL web link. On each view attach it restores the saving indicator and loads the Riot
 * authorization URL. Later it posts the code from the redirect to create the account. The created
 * account is kept so fireAllItemsReceived can pass it to goToAccountConnected after the view's
 * analyzing step; a failure ends with closeCauseError.
 */
package com.evnonia.plink.screens.platforms.lol.web;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class LolWebLinkPresenter extends BasePresenter<ILolWebLinkView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings;
    private final PlinkRepository repository;

    /**
     * Set by onAccountCreated; fireAllItemsReceived passes null if it runs before that.
     */
    private Account linkedAccount;

    /**
     * Kept across view re-attachment so onViewAttached can restore the loading indicator.
     */
    private boolean saving;

    LolWebLinkPresenter() {
        settings = SettingsInstance.get();
        repository = Repository.main();
    }

    @Override
    protected void onViewAttached(ILolWebLinkView view, boolean isFirstTime) {
        super.onViewAttached(view, isFirstTime);

        view.displayDefaultLoading(saving);

        // Runs on every attach, not only the first, so a re-attached view reloads the sign-in page
        // from the start; the redirect_uri matches the prefix the fragment intercepts.
        String title = "https://auth.riotgames.com";
        String url = "https://auth.riotgames.com/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=https%3A%2F%2Fsample-app.example%2Fredirect%2F%3Fto%3Dauth&response_type=code&scope=openid+offline_access+cpid";
        view.loadUrl(title, url);
    }

    public void setSaving(boolean saving) {
        this.saving = saving;
        callView(view -> view.displayDefaultLoading(saving));
    }

    public void sendPlatformInfo(String token) {
        PlatformAccount platformAccount = new PlatformAccount(GameSystem.LOL.getId());
        platformAccount.setToken(token);

        // The indicator turns on before the request and is turned off in both result handlers.
        setSaving(true);
        compositeDisposable.add(
                repository
                        .postAccountTryOmitVerification(platformAccount, false)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(this::onAccountCreated, this::onAccountFailed)
        );
    }

    private void onAccountCreated(Account account) {
        this.linkedAccount = account;
        setSaving(false);
        // The users count is read from settings at success time and sizes the teammates item in
        // the advanced flow.
        postResume(view -> view.closeAsSuccess(account, settings.findPlatformUsersCount(GameSystem.LOL.getId())));
    }

    private void onAccountFailed(Throwable throwable) {
        setSaving(false);
        postResume(view -> view.closeCauseError(throwable));
    }

    @Override
    protected void onDestroy() {
        // Disposing drops any pending account request, so its handlers no longer run after
        // destruction.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireAllItemsReceived() {
        postResume(view -> view.goToAccountConnected(linkedAccount));
    }
}
