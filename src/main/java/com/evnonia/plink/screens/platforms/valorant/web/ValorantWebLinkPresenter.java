/*
 * Runs the web sign-in: each time a view attaches, it restores the saving indicator and asks the
 * view to load the authorization page. It then exchanges the code from the redirect for a linked
 * account. The saving flag tracks an in-flight request, so a reattached view shows the same
 * loading state. Success keeps the account and reports it with the stored Valorant user count;
 * failure closes the screen with the error. fireAllItemsReceived later passes the kept account to
 * the next signup step.
 */
package com.evnonia.plink.screens.platforms.valorant.web;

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
import io.reactivex.disposables.Disposable;

public class ValorantWebLinkPresenter extends BasePresenter<IValorantWebLinkView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final ISettings settings;

    private final PlinkRepository repository;

    /**
     * True from sendPlatformInfo until its success or failure callback runs.
     */
    private boolean saving;

    private Account linkedAccount;

    ValorantWebLinkPresenter() {
        settings = SettingsInstance.get();
        repository = Repository.main();
    }

    @Override
    protected void onViewAttached(IValorantWebLinkView v, boolean firstAttach) {
        super.onViewAttached(v, firstAttach);
        // Restores the loading state first, so a view that reattaches mid-request shows progress.
        v.displayDefaultLoading(saving);
        // firstAttach is not checked, so every attach, including a reattach, loads the
        // authorization page again.
        v.loadUrl("https://auth.riotgames.com", "https://auth.riotgames.com/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=https%3A%2F%2Fapp.example%2Fredirect%2F%3Fto%3Dauth&response_type=code&scope=openid+offline_access+cpid");
    }

    /**
     * Stores the flag before pushing it, so onViewAttached can replay it to a later view.
     */
    public void setSaving(boolean saving) {
        this.saving = saving;
        callView(v -> v.displayDefaultLoading(saving));
    }

    public void sendPlatformInfo(String code) {
        final PlatformAccount acc = new PlatformAccount(GameSystem.VALORANT.getId());
        // The code is sent as the account token; a null code is passed on as is.
        acc.setToken(code);

        setSaving(true);
        Disposable d = repository.account(acc)
                .compose(RxUtils.asyncSingle()).subscribe(this::onAccountCreated, this::onAccountFailed);
        compositeDisposable.add(d);
    }

    private void onAccountCreated(Account acc) {
        // The account is stored before the view is told, so the later fireAllItemsReceived call
        // passes this account.
        linkedAccount = acc;
        setSaving(false);
        // The count comes from settings when the result arrives.
        postResume(v -> v.closeAsSuccess(acc, settings.findPlatformUsersCount(GameSystem.VALORANT.getId())));
    }

    private void onAccountFailed(Throwable e) {
        setSaving(false);
        postResume(v -> v.closeCauseError(e));
    }

    @Override
    protected void onDestroy() {
        // dispose cancels pending requests and also makes the container dispose anything added
        // later.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireAllItemsReceived() {
        postResume(v -> v.goToAccountConnected(linkedAccount));
    }
}
