package com.evnonia.plink.screens.platforms.battlenet;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.content.response.TokenRes;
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
import com.google.gson.JsonObject;

import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Credentials;

/**
 * Builds the authorize URL, exchanges the code for a token, registers the account and, while the
 * view is attached, consumes Battle.net push messages.
 */
public class BattleNetSyncPresenter extends BasePresenter<IBattleNetSyncView> implements PushInterceptor {

    /**
     * The authorize and token requests send the same redirect_uri. OAuth requires the two values
     * to match.
     */
    private static final String OAUTH_BATTLE_NET = "https://app.example/redirect/?to=auth";
    private static final String AUTHORIZE_URI = "https://%s.battle.net";
    private static final String AUTHORIZE_URI_CN = "https://www.battlenet.com.cn";
    private static final String AUTHORIZE_URI_SUFFIX = "/oauth/authorize";
    private static final String TOKEN_URI_SUFFIX = "/oauth/token";

    private final String region;
    private final String clientKey;
    private final String clientSecret;
    @NonNull
    private final BattleNetSyncVersion version;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PlinkRepository plinkRepository;
    private final IGamesRepository gamesRepository;
    private final ISettings settings;

    private final String redirectUri = "redirect_uri";
    private final String scope = "scope";
    private final String scopeValue = "wow.profile sc2.profile";
    private Account connectedAccount;

    BattleNetSyncPresenter(String region, String clientKey, String clientSecret, @NonNull BattleNetSyncVersion version) {
        // Lowercased once. This value is what goes into the host name and into setServer.
        this.region = region.toLowerCase();
        this.clientKey = clientKey;
        this.version = version;
        this.clientSecret = clientSecret;
        this.gamesRepository = Repository.games();
        this.settings = SettingsInstance.get();
        this.plinkRepository = Repository.main();
    }

    @Override
    protected void onViewAttached(IBattleNetSyncView view, boolean viewRestored) {
        super.onViewAttached(view, viewRestored);
        PushMessagesBuffer.INSTANCE.registerInterceptor(this);
        // viewRestored is ignored, so a restored view reloads the login page.
        view.openUrl(getBaseUrl(), getAuthorizeUrl(this.clientKey));
    }

    @Override
    protected void onViewDetached() {
        // Registered on attach and removed here, so push messages are only consumed while a view
        // is attached.
        PushMessagesBuffer.INSTANCE.unregisterInterceptor(this);
        super.onViewDetached();
    }

    void getAccessToken(String code, String games) {
        // HTTP Basic header built from the client key and secret.
        String auth = Credentials.basic(clientKey, clientSecret);
        Map<String, String> map = new HashMap<>();
        map.put(redirectUri, OAUTH_BATTLE_NET);
        map.put(scope, scopeValue);
        map.put("grant_type", "authorization_code");
        map.put("code", code);
        // Version 2 sends the bare token. Version 3 sends JSON whose "code" holds the token and
        // whose "games" holds the string, e.g. {"code":"t","games":"[\"A\"]"}.
        compositeDisposable.add(plinkRepository.getAccessToken(getTokenUrl(), auth, map)
                .flatMap((Function<TokenRes, SingleSource<Account>>) res -> {
                    PlatformAccount platformAccount = new PlatformAccount(GameSystem.BATTLE_NET.getId());
                    platformAccount.setServer(region);
                    switch (version) {
                        case old:
                            platformAccount.setVersion("2");
                            platformAccount.setToken(res.getValue());
                            break;
                        case with_games:
                            platformAccount.setVersion("3");
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("code", res.getValue());
                            jsonObject.addProperty("games", games);
                            platformAccount.setToken(jsonObject.toString());
                            break;
                    }
                    return plinkRepository.account(platformAccount);
                })
                .compose(RxUtils.asyncSingle())
                .doOnSubscribe(disposable -> postResume(ILoadingView::showLoading))
                .doOnEvent((account, throwable) -> postResume(ILoadingView::hideLoading))
                .subscribe(this::onAccountSuccess, this::onAccountConnectFail));
    }

    /**
     * Kept for fireAllItemsReceived. Until this runs it is null.
     */
    private void onAccountSuccess(Account account) {
        this.connectedAccount = account;
        postResume(view -> view.setAccountInfoSuccess(account, settings.findPlatformUsersCount(GameSystem.BATTLE_NET.getId())));
    }

    private void onAccountConnectFail(Throwable e) {
        postResume(view -> view.setAccountInfoError(e));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing pending requests stops callbacks from arriving after destroy.
        compositeDisposable.clear();
    }

    private String getBaseUrl() {
        return getUrl(AUTHORIZE_URI_SUFFIX);
    }

    private String getAuthorizeUrl(@NonNull String clientKey) {
        String baseUrl = getBaseUrl();
        return Uri.parse(baseUrl)
                .buildUpon()
                .appendQueryParameter(redirectUri, OAUTH_BATTLE_NET)
                .appendQueryParameter(scope, scopeValue)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", clientKey)
                .build()
                .toString();
    }

    private String getTokenUrl() {
        return getUrl(TOKEN_URI_SUFFIX);
    }

    private String getUrl(String suffix) {
        String baseUrl;
        if (BattleNetRegion.CN.toString().equalsIgnoreCase(region)) {
            baseUrl = AUTHORIZE_URI_CN;
        } else if (BattleNetRegion.ASIA.toString().equalsIgnoreCase(region)) {
            baseUrl = String.format(AUTHORIZE_URI, "apac");
        } else {
            baseUrl = String.format(AUTHORIZE_URI, region);
        }
        return baseUrl + suffix;
    }

    void fireAllItemsReceived() {
        // Passes null if the account request has not succeeded yet.
        postResume(view -> view.goToAccountConnected(connectedAccount));
    }

    private void onGamesReceived(EndlessData<UserGameVM> uEndlessData) {
        callView(view -> view.displayGamesReceived(uEndlessData.getData(), uEndlessData.getCount()));
    }

    @Override
    public boolean intercept(PushMessage message) {
        // Only messages for this platform are consumed (returns true); all others fall through
        // with false.
        if (message instanceof GamesAddedMessage && GameSystem.BATTLE_NET.getId().equals(((GamesAddedMessage) message).getPlatform())) {
            callView(view -> view.displayGamesAdded(((GamesAddedMessage) message).getCount()));
            // The games list is refetched to fill the preview. Errors are ignored, so the preview
            // may simply not appear.
            final Disposable disposable = gamesRepository.getActualUserGamesByPlatform(settings.getSlug(), GameSystem.BATTLE_NET.getId(), 1, 30, IGamesRepository.MODE_ACTUAL_NO_CACHING, false, true)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onGamesReceived, RxUtils.ignore());
            compositeDisposable.add(disposable);
            return true;
        } else if (message instanceof AchievementsMessage && GameSystem.BATTLE_NET.getId().equals(((AchievementsMessage) message).getPlatform())) {
            callView(view -> view.displayAchievementsAdded(((AchievementsMessage) message).getCount()));
            return true;
        }
        return false;
    }
}
