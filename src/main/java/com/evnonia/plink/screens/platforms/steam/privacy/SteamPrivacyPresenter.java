/*
 * Handles the redirect from the Steam privacy screen: fireRedirected stores a "wait_sync" link
 * state for the account in settings, then sends the view to the wait-sync screen with that
 * account.
 */
package com.evnonia.plink.screens.platforms.steam.privacy;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AccountLinkState;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;

import io.reactivex.disposables.CompositeDisposable;

class SteamPrivacyPresenter extends BasePresenter<ISteamPrivacyView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings;
    private final Account account;

    SteamPrivacyPresenter(Account account) {
        this.account = account;
        this.settings = SettingsInstance.get();
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    void fireRedirected() {
        // Saved with no URL under the account's slug, which is the same key SteamSyncPresenter
        // uses to store the "private" state.
        settings.setAccountLinkState(account.getSlug(), new AccountLinkState("wait_sync", null));
        postResume(view -> view.goToWaitSync(account));
    }

}
