package com.evnonia.plink.screens.platforms.battlenet;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.ab.AbEngine;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.FragmentSyncBattlenetBinding;
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.common.AnalyzingInfoV2;
import com.evnonia.plink.screens.common.AnalyzingItem;
import com.evnonia.plink.screens.common.RedirectionInfoV2;
import com.evnonia.plink.screens.common.SimpleAnalyzingItem;
import com.evnonia.plink.screens.common.TeammatesPreviewItem;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.SignupFragmentsFactory;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.PlatformConnectFlow;
import com.evnonia.plink.screens.platforms.LoginV2Utils;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Battle.net link screen. The presenter supplies the OAuth authorize URL, the WebView shows the
 * login, and MyWebViewClient reports the result back through IBattlenetRedirectionHanler.
 */
public class BattleNetSyncFragment extends AbsLogin2WebFragment implements IBattleNetSyncView, IBackgroundCustomizable, IBattlenetRedirectionHanler {

    /**
     * MyWebViewClient matches URLs starting with this and always consumes them, so the WebView
     * never tries to load this scheme.
     */
    private static final String OAUTH_BATTLE_NET_REDIRECT = "plink://auth";

    private BattleNetSyncPresenter presenter;

    private FragmentSyncBattlenetBinding binding;
    private BattleNetSyncVersion version;
    private MyWebViewClient webViewClient;

    public BattleNetSyncFragment() {
    }

    /**
     * The region must be non-null. onCreate reads it back through requireArguments, and the
     * presenter lowercases it.
     */
    public static BattleNetSyncFragment newInstance(String region) {
        BattleNetSyncFragment fragment = new BattleNetSyncFragment();
        Bundle args = new Bundle();
        args.putString("region", region);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void displayGamesReceived(List<UserGameVM> items, int count) {
        addGamingPreviewItem(items, count);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The version is chosen once per fragment. The same value goes to the presenter and to the
        // WebView client, so they agree on whether games are fetched and which token format is
        // sent.
        version = AbEngine.Companion.isFeatureFlagOn("bnet-new-link") ? BattleNetSyncVersion.with_games : BattleNetSyncVersion.old;
        String region = requireArguments().getString("region");
        presenter = registerPresenter(new BattleNetSyncPresenter(region, getString(R.string.battlenet_api_key), getString(R.string.battlenet_api_secret), version));
    }

    @Nullable
    @Override
    public View onCreateInternalView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSyncBattlenetBinding.inflate(inflater, container, false);
        // A new client is made for each view. It holds only a weak reference to this fragment.
        this.webViewClient = new MyWebViewClient(version, this);
        binding.webView.getSettings().setUserAgentString(Constants.CHROME_USER_AGENT);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // JavaScript must stay enabled. Both scripts that onPageFinished injects through
        // javascript: URLs depend on it.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clearing the handler first means WebView callbacks that arrive after this find no
        // handler, so they never reach a fragment whose binding is already null.
        webViewClient.release();
        webViewClient = null;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(GameSystem.BATTLE_NET.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_login_v2_battlenet_32);
    }

    @Override
    public void displayGamesAdded(int count) {
        AnalyzingItem item = new SimpleAnalyzingItem(2, R.drawable.ic_v2_games, LoginV2Utils.createGamesItemSpannable(requireContext(), count));
        forceAddAnalyzingItem(item);
    }

    @Override
    public void displayAchievementsAdded(int count) {
        AnalyzingItem item = new SimpleAnalyzingItem(4, R.drawable.ic_v2_avhievement, LoginV2Utils.createAchievementsItemSpannable(requireContext(), count));
        forceAddAnalyzingItem(item);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void openUrl(String baseUrl, String url) {
        RedirectionInfoV2 info = new RedirectionInfoV2(GameSystem.BATTLE_NET.getDisplayName(), baseUrl, R.drawable.ic_login_v2_battlenet_32, R.drawable.ic_battlenet_72, Color.parseColor("#ff1b7a"));
        showRedirectionViews(GameSystem.BATTLE_NET, info);
        // The URL is stored before loading so that shouldOverrideUrlLoading can send
        // account.blizzard.com navigations back to this authorize page.
        webViewClient.setInitialUrl(url);
        binding.webView.loadUrl(url);
    }

    @Override
    public void setAccountInfoSuccess(Account account, int usersCount) {
        Navigator navigator = NavigatorHost.find(this);
        PlatformConnectFlow connectFlow = navigator.getPlatformConnectFlow();
        // Only the advanced flow shows the analyzing items. Any other flow closes the screen as
        // soon as the account is saved.
        if (connectFlow == PlatformConnectFlow.advanced) {
            List<AnalyzingItem> items = new ArrayList<>();
            AnalyzingItem item = new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created, LoginV2Utils.createProfileItemSpannable(requireContext(), account));
            items.add(item);
            final int[] avatars = TeammatesPreviewItem.getByGameSystem(GameSystem.BATTLE_NET);
            // If avatars exist for this platform, the animated teammates preview is shown;
            // otherwise a plain text item is.
            if (avatars.length > 0) {
                items.add(new TeammatesPreviewItem(usersCount, 30_000L, GameSystem.BATTLE_NET, avatars));
            } else {
                item = new SimpleAnalyzingItem(7, R.drawable.ic_v2_teammates, LoginV2Utils.createTeammatesItemSpannable(requireContext(), usersCount));
                items.add(item);
            }
            // Once every item has been shown, onAllItemsReceived asks the presenter to move on to
            // goToAccountConnected.
            startItemsReceiving(items);
        } else {
            navigator.pop();
        }
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.BATTLE_NET;
    }

    @Override
    protected void onAllItemsReceived() {
        presenter.fireAllItemsReceived();
    }

    @Override
    public void setAccountInfoError(Throwable error) {
        // Cookies are cleared so the next attempt starts a fresh login instead of reusing the
        // session from the failed one.
        AppDelegate.removeAllCookies();
        StringUtils.handleError(error);
        Navigator navigator = NavigatorHost.find(this);
        navigator.pop();
    }

    @Override
    public void goToAccountConnected(Account account) {
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    @NonNull
    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_battlenet);
    }

    @Override
    public void hideWebViewContent() {
        showAnalyzingInternal();
    }

    /**
     * In with_games mode this runs twice: first from hideWebViewContent, then again from
     * onRedirected when the games arrive.
     */
    private void showAnalyzingInternal() {
        AnalyzingInfoV2 info = new AnalyzingInfoV2(R.drawable.ic_battlenet_72, getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.BATTLE_NET.getDisplayName()), R.drawable.img_circle_psn_big, R.drawable.img_circle_psn_mini);
        showAnalayzing(info);
    }

    /**
     * extra is null in old mode. In with_games mode it is the JSON array of game names as a
     * string.
     */
    @Override
    public void onRedirected(String code, String extra) {
        showAnalyzingInternal();
        presenter.getAccessToken(code, extra);
    }

    /**
     * The two flags make sure the OAuth redirect and the games result are each acted on only once
     * per client.
     */
    public static class MyWebViewClient extends WebViewClient {

        String initialUrl;
        /**
         * The OAuth code is kept here in with_games mode so it can be passed on later, together
         * with the games.
         */
        String code;
        boolean waitingRedirect = true;
        boolean waitingGames = true;
        final BattleNetSyncVersion version;
        final Reference<IBattlenetRedirectionHanler> hanlerReference;

        public MyWebViewClient(BattleNetSyncVersion version, IBattlenetRedirectionHanler hanler) {
            this.version = version;
            this.hanlerReference = new WeakReference<>(hanler);
        }

        void release() {
            hanlerReference.clear();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only an exact match on the games page gets the polling script. Every other page gets
            // the login cleanup script.
            if ("https://account.battle.net/games".equals(url)) {
                // The script covers the page with a full-screen overlay, then once a second
                // requests games-and-subs with the session cookies. On the first 200 it collects
                // every localizedGameName and navigates with them as an encoded JSON array. When
                // count reaches 10, after 9 requests, it navigates with an empty array.
                String js = "javascript:(function() {\n" +
                        "    if (window.location.host !== 'account.battle.net') return;\n" +
                        "    var dv33 = document.createElement('div');\n" +
                        "    dv33.setAttribute('style', 'display: block; color:#353535; position: fixed; width: 100%; left: 0; top: 0; padding:10px; height: 100%; z-index: 999999999; background-color: #011d43;');\n" +
                        "    document.body.appendChild(dv33);\n" +
                        "    var count = 0;\n" +
                        "    var inter = setInterval(function() {\n" +
                        "        \n" +
                        "        count += 1;\n" +
                        "        if (count >= 10) {\n" +
                        "            clearInterval(inter);\n" +
                        "            window.location.href = 'https://app.example?access_token=' + encodeURIComponent(JSON.stringify([]));\n" +
                        "            return;\n" +
                        "        }\n" +
                        "        var xhr = new XMLHttpRequest();\n" +
                        "        xhr.onreadystatechange = function() {\n" +
                        "            if (xhr.readyState === 4) {\n" +
                        "                if (xhr.status === 200) {\n" +
                        "                    clearInterval(inter);\n" +
                        "                    var gamesData = [];\n" +
                        "                    var items = JSON.parse(xhr.responseText);\n" +
                        "                    if (typeof items === 'object') {\n" +
                        "                        if (typeof items.gameAccounts === 'object') {\n" +
                        "                            for (i in items.gameAccounts) {\n" +
                        "                                gamesData.push(items.gameAccounts[i].localizedGameName)\n" +
                        "                            }\n" +
                        "                        }\n" +
                        "                    }\n" +
                        "                    window.location.href = 'https://app.example?access_token=' + encodeURIComponent(JSON.stringify(gamesData));\n" +
                        "                }\n" +
                        "            }\n" +
                        "        };\n" +
                        "        xhr.withCredentials = true;\n" +
                        "        var urlReq = 'https://account.battle.net/api/games-and-subs';\n" +
                        "        xhr.open(\"GET\", urlReq, true);\n" +
                        "        xhr.send();\n" +
                        "    }, 1000)\n" +
                        "}());";
                view.loadUrl(js);
            } else {
                // The script hides signup, the Facebook and Apple logins and the third-party line.
                // If an element is absent, the script stops at that line, but the inserted #signup
                // rule still applies.
                String js = "javascript:(function() {\n" +
                        "var styl832 = document.createElement('style');\n" +
                        "document.head.appendChild(styl832);\n" +
                        "var sheet11 = styl832.sheet;\n" +
                        "sheet11.insertRule('#signup{display:none!important;}', 0);\n" +
                        "\n" +
                        "document.getElementById('facebookLogin').style.display = 'none';\n" +
                        "document.getElementById('appleLogin').style.display = 'none';\n" +
                        "document.getElementsByClassName('thirdparty-line')[0].style.display = 'none';\n" +
                        "document.getElementsByClassName('submit')[0].style.marginBottom = '30px';\n" +
                        "})()";
                view.loadUrl(js);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Pages under account.blizzard.com would lead away from the OAuth flow, so they are
            // replaced with the authorize URL.
            if (url.startsWith("https://account.blizzard.com")) {
                view.loadUrl(initialUrl);
                return true;
            } else if (url.startsWith("https://app.example/?access_token=")) {
                Uri uri = Uri.parse(url);
                String games = uri.getQueryParameter("access_token");
                IBattlenetRedirectionHanler redirectionHanler = hanlerReference.get();
                // If the handler has already been released, waitingGames stays true and nothing is
                // reported.
                if (redirectionHanler != null && waitingGames) {
                    waitingGames = false;
                    redirectionHanler.onRedirected(code, games);
                }
                return true;
            } else if (url.startsWith(OAUTH_BATTLE_NET_REDIRECT)) {
                Uri uri = Uri.parse(url);
                String redirect = uri.getQueryParameter("code");
                // Only the first redirect counts. Later ones are still consumed but ignored.
                if (waitingRedirect) {
                    this.code = redirect;
                    waitingRedirect = false;
                    IBattlenetRedirectionHanler hanler = hanlerReference.get();
                    // In old mode the code is handed over at once. In with_games mode the code is
                    // held while the games page loads and its script reports back.
                    if (version == BattleNetSyncVersion.old) {
                        if (hanler != null) {
                            hanler.onRedirected(redirect, null);
                        }
                    } else {
                        if (hanler != null) {
                            hanler.hideWebViewContent();
                        }
                        view.loadUrl("https://account.battle.net/games");
                    }
                }
                return true;
            }
            // Everything else is loaded by the WebView itself.
            return false;
        }

        void setInitialUrl(String initialUrl) {
            this.initialUrl = initialUrl;
        }
    }
}
