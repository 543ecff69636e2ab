/*
 * Links a Steam account through an OpenID sign-in page, then reports sync progress to the view. On
 * attach it resolves the realm from the stored preference, then from a settings sync, then from a
 * fixed default, and builds the login URL for the view to load. The view later passes the
 * verification URL back through sendPlatformInfo. A successful link, or a private-profile link
 * recovered from a 400 error, reaches onAccountSaved, which stores linkedAccount for
 * fireAllItemsReceived to navigate with. While a view is attached, it also intercepts Steam push
 * messages about added games and achievements.
 */
package com.evnonia.plink.screens.platforms.steam;

import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AccountLinkState;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.NotFoundException;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.services.PushInterceptor;
import com.evnonia.plink.services.PushMessagesBuffer;
import com.evnonia.plink.services.push.AchievementsMessage;
import com.evnonia.plink.services.push.GamesAddedMessage;
import com.evnonia.plink.services.push.PushMessage;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;

public class SteamSyncPresenter extends BasePresenter<ISteamSyncView> implements PushInterceptor {

    /**
     * Marker looked for in 400 error messages; the text that follows it is taken as the profile
     * privacy settings URL.
     */
    private static final String PLAYER_STEAM_IS_NOT_PUBLIC = "player steam is not public\n";
    /**
     * Fallback realm, used when the stored and synced realms are empty or when the lookup fails.
     */
    private final String STEAM_REALM = "https://app.example";
    private final String STEAM_REGISTRATION = "https://steamcommunity.com/openid/login?openid.claimed_id=%s/identifier_select&openid.identity=%s/identifier_select&openid.mode=checkid_setup&openid.ns=%s&openid.realm=%s&openid.return_to=%s";
    private final String STEAM_OPENID_SPECS = "http://specs.openid.net/auth/2.0";
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings;
    private final PlinkRepository repository;
    private final IGamesRepository gamesRepository;

    /**
     * Set only in onAccountSaved and null until then, so calling fireAllItemsReceived before a
     * successful link navigates with null.
     */
    private Account linkedAccount;

    SteamSyncPresenter() {
        settings = SettingsInstance.get();
        repository = Repository.main();
        gamesRepository = Repository.games();
    }

    /**
     * Holds the linked account and, for a private profile only, its settings URL; a null URL means
     * a normal public link.
     */
    private static final class Result {

        final Account account;
        final String privateSettingsUrl;

        private Result(Account account, String privateSettingsUrl) {

            this.account = account;
            this.privateSettingsUrl = privateSettingsUrl;
        }

    }

    @Override
    protected void onViewAttached(ISteamSyncView view, boolean isFirstTime) {
        super.onViewAttached(view, isFirstTime);
        // Registered here and removed in onViewDetached, so push messages are intercepted only
        // while a view is attached.
        PushMessagesBuffer.INSTANCE.registerInterceptor(this);
        view.showLoading();
        compositeDisposable.add(Single.just(PreferenceUtils.getSteamRealm())
                .flatMap(s -> {
                    // An empty stored realm triggers a settings sync, after which the preference
                    // is read again.
                    if (OtherUtils.isEmpty(s)) {
                        return repository.syncSettings()
                                .andThen(Single.fromCallable(PreferenceUtils::getSteamRealm));
                    }
                    return Single.just(s);
                })
                .compose(RxUtils.asyncSingle())
                .map(s -> {
                    // The reread value can still be empty after the sync, so the default realm
                    // covers that case as well.
                    if (s.isEmpty()) {
                        return STEAM_REALM;
                    }
                    return s;
                })
                .onErrorReturn(result -> STEAM_REALM)
                .subscribe(
                        this::loadUrl,
                        RxUtils.ignore()
                ));
    }

    @Override
    protected void onViewDetached() {
        PushMessagesBuffer.INSTANCE.unregisterInterceptor(this);
        super.onViewDetached();
    }

    public void sendPlatformInfo(String verifyUrl) {
        PlatformAccount platformAccount = new PlatformAccount(GameSystem.STEAM.getId());
        platformAccount.setVerifyUrl(verifyUrl);
        callView(ILoadingView::showLoading);
        compositeDisposable.add(repository
                .account(platformAccount)
                .map(account -> new Result(account, null))
                // A private Steam profile is still linked; the error message carries the privacy settings URL
                .onErrorResumeNext(throwable -> {
                    String error = StringUtils.getErrorMessage(throwable);
                    if (throwable instanceof ApiException
                            && ((ApiException) throwable).getHttpCode() == HttpURLConnection.HTTP_BAD_REQUEST
                            && error.contains(PLAYER_STEAM_IS_NOT_PUBLIC)) {
                        // Example: for a message made of some text, the marker and then a URL,
                        // element 1 of the split is the URL that follows the marker.
                        final String privateSettingsUrl = error.split(PLAYER_STEAM_IS_NOT_PUBLIC)[1];
                        // Fetches the accounts again to find the linked Steam account, because the
                        // failed call returned no account.
                        return repository.syncAccounts()
                                .flatMap(accounts -> {
                                    // The first account whose platform is Steam wins; if none
                                    // matches, the NotFoundException is passed to
                                    // onAccountSavingFail.
                                    for (Account s : accounts) {
                                        if (GameSystem.STEAM.getId().equals(s.getPlatform())) {
                                            return Single.just(new Result(s, privateSettingsUrl));
                                        }
                                    }
                                    return Single.error(new NotFoundException());
                                });
                    }
                    // Any other error goes through unchanged to onAccountSavingFail.
                    return Single.error(throwable);
                })
                .compose(RxUtils.asyncSingle())
                .subscribe(
                        this::onAccountSaved,
                        this::onAccountSavingFail
                ));
    }

    public void fireAllItemsReceived() {
        postResume(view -> view.goToPlatformConnected(linkedAccount));
    }

    @Override
    public boolean intercept(PushMessage message) {
        // Returns true only for games-added or achievements messages whose platform is Steam;
        // every other message returns false.
        if (message instanceof GamesAddedMessage) {
            if (GameSystem.STEAM.getId().equals(((GamesAddedMessage) message).getPlatform())) {
                callView(view -> view.displayGamesAdded(((GamesAddedMessage) message).getCount()));
                // Loads page 1 with 30 Steam games in the no-caching mode so that the preview
                // includes the games just added; errors are ignored.
                compositeDisposable.add(
                        gamesRepository.getActualUserGamesByPlatform(settings.getSlug(), GameSystem.STEAM.getId(), 1, 30, IGamesRepository.MODE_ACTUAL_NO_CACHING, false, true)
                                .compose(RxUtils.asyncSingle())
                                .subscribe(this::onGamesReceived, RxUtils.ignore())
                );
                return true;
            }
        } else if (message instanceof AchievementsMessage) {
            if (GameSystem.STEAM.getId().equals(((AchievementsMessage) message).getPlatform())) {
                callView(view -> view.displayAchievementsFound(
                        ((AchievementsMessage) message).getCount(),
                        ((AchievementsMessage) message).getAchievements()
                ));
                return true;
            }
        }
        return false;
    }

    private void onGamesReceived(EndlessData<UserGameVM> data) {
        callView(view -> view.displayGamesPreview(data.getData(), data.getCount()));
    }

    private void onAccountSavingFail(Throwable e) {
        callView(ILoadingView::hideLoading);
        postResume(view -> view.setAccountInfoError(e));
    }


    private void onAccountSaved(Result result) {
        final Account account = result.account;
        linkedAccount = account;
        callView(ILoadingView::hideLoading);
        // A non-null URL means the profile is private, so the "private" link state and that URL
        // are saved under the account's slug before the privacy info is shown.
        if (result.privateSettingsUrl != null) {
            settings.setAccountLinkState(account.getSlug(), new AccountLinkState("private", result.privateSettingsUrl));
            postResume(view -> view.showPrivateProfileInfo(account, result.privateSettingsUrl));
        } else {
            // For a public link, success is shown together with the Steam user count that settings
            // holds.
            postResume(view -> view.setAccountInfoSuccess(
                    account,
                    settings.findPlatformUsersCount(GameSystem.STEAM.getId())
            ));
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels any realm, account or games request still running, so none of their
        // callbacks runs after destruction.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void loadUrl(String returnUrl) {
        callView(view -> {
            view.hideLoading();
            // The three spec placeholders fill claimed_id, identity and ns; realm and return_to
            // both take returnUrl.
            String url = String.format(
                    STEAM_REGISTRATION,
                    STEAM_OPENID_SPECS,
                    STEAM_OPENID_SPECS,
                    STEAM_OPENID_SPECS,
                    returnUrl,
                    returnUrl
            );
            view.loadUrl(url);
        });
    }
}
