/*
 * Drives the PSN linking screen. On attach it loads the authorization URL into the view and starts
 * intercepting push messages. Once the view reports the authorization code, the presenter sends it
 * to the repository as either a new link or a re-link. The resulting account is stored and passed
 * to the view, and when the view has shown all its items it is told to move on with that stored
 * account. Rx subscriptions are collected and cleared on destroy.
 */
package com.evnonia.plink.screens.platforms.psn;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IGamesRepository;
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
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PlayStationSyncPresenter extends BasePresenter<IPlayStationSyncView> implements PushInterceptor {
    /**
     * The redirect_uri is the URL-encoded form of IPlayStationSyncView.PS5_REDIRECT, which lets
     * the fragment's WebView client catch the code.
     */
    private static final String PS5_URL = "https://ca.account.sony.com/api/authz/v3/oauth/authorize?response_type=code&service_logo=ps&access_type=offline&token_format=jwt&scope=psn%3Amobile.v2.core%20psn%3Aclientapp&client_id=PSN_CLIENT_ID_PLACEHOLDER&redirect_uri=com.scee.psxandroid.scecompcall%3A%2F%2Fredirect";
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings = SettingsInstance.get();
    private final IGamesRepository gamesRepository = Repository.games();
    final private PlinkRepository repository;
    private final String relinkSlug;
    /**
     * Set on success and read by fireAllItemsReceived; it is null until sendPlatformInfo succeeds.
     */
    private Account connectedAccount;

    PlayStationSyncPresenter(String relinkSlug) {
        this.repository = Repository.main();
        this.relinkSlug = relinkSlug;
    }

    @Override
    protected void onViewAttached(IPlayStationSyncView view, boolean viewRecreated) {
        super.onViewAttached(view, viewRecreated);

        PushMessagesBuffer.INSTANCE.registerInterceptor(this);
        view.loadUrl("https://ca.account.sony.com/", PS5_URL);
    }

    @Override
    protected void onViewDetached() {
        PushMessagesBuffer.INSTANCE.unregisterInterceptor(this);
        super.onViewDetached();
    }

    private void onGamesReceived(EndlessData<UserGameVM> data) {
        callView((v) -> v.displayGamesReceived(data.getData(), data.getCount()));
    }

    public void sendPlatformInfo(String code) {
        // The authorization code is sent as the token with version "3". A non-null relinkSlug
        // re-links that account instead of creating a new one.
        final PlatformAccount platformAccount = new PlatformAccount(GameSystem.PSN.getId());
        platformAccount.setToken(code);
        platformAccount.setVersion("3");
        final Single<Account> accountSingle;
        if (relinkSlug != null) {
            accountSingle = repository.reLink(relinkSlug, platformAccount);
        } else {
            accountSingle = repository.account(platformAccount);
        }
        final Disposable disposable = accountSingle
                .compose(RxUtils.asyncSingle())
                .doOnSubscribe((d) -> postResume(ILoadingView::showLoading))
                .doOnEvent((a, e) -> postResume(ILoadingView::hideLoading))
                .subscribe(this::onAccountCreated, this::onAccountFailed);
        // Kept so that onDestroy can dispose a request that is still running.
        compositeDisposable.add(disposable);
    }

    private void onAccountCreated(Account account) {
        this.connectedAccount = account;
        // The users count is read from settings for PSN at the moment linking succeeds.
        postResume(v -> v.setAccountInfoSuccess(account, settings.findPlatformUsersCount(GameSystem.PSN.getId())));
    }

    private void onAccountFailed(Throwable t) {
        postResume(v -> v.setAccountInfoError(t));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes all pending subscriptions, including game preview fetches started by
        // intercept.
        compositeDisposable.clear();
    }

    void fireAllItemsReceived() {
        postResume(v -> v.goToAccountConnected(connectedAccount));
    }

    @Override
    public boolean intercept(PushMessage pushMessage) {
        if (pushMessage instanceof GamesAddedMessage) {
            if (GameSystem.PSN.getId().equals(((GamesAddedMessage) pushMessage).getPlatform())) {
                callView(v -> v.displayGamesAdded(((GamesAddedMessage) pushMessage).getCount()));
                // After the count is shown, a fresh uncached preview of the user's PSN games is
                // fetched. Failures are ignored, so in that case the preview simply does not
                // appear.
                compositeDisposable.add(gamesRepository.getActualUserGamesByPlatform(settings.getSlug(), GameSystem.PSN.getId(), 1, 30, IGamesRepository.MODE_ACTUAL_NO_CACHING, false, true)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(this::onGamesReceived, RxUtils.ignore()));
                return true;
            }
        } else if (pushMessage instanceof AchievementsMessage) {
            if (GameSystem.PSN.getId().equals(((AchievementsMessage) pushMessage).getPlatform())) {
                // The achievement count and the list of latest achievements both come from the
                // same push message.
                callView(v -> {
                    final AchievementsMessage message = ((AchievementsMessage) pushMessage);
                    v.displayAchievementsAdded(message.getCount(), message.getAchievements());
                });
                return true;
            }
        }
        return false;
    }
}
