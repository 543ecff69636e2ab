/*
 * Links a Steam account by running the Steam OpenID login in a WebView and catching the redirect
 * that carries the account identifier. loadUrl, from the view interface, installs a
 * MyWebViewClient. That client holds this fragment weakly, patches each finished page with
 * injected script and intercepts navigations. When a URL containing openid/id arrives, the
 * fragment switches to the analyzing screen and sends that URL to SteamSyncPresenter. Results come
 * back as analyzing items, an error or a private-profile notice. Back presses are resolved inside
 * the web view first and fall back to the base behavior.
 */
package com.evnonia.plink.screens.platforms.steam;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.FragmentSimpleWebviewBinding;
import com.evnonia.plink.screens.BackClickListener;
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
import com.evnonia.plink.screens.platforms.WebViewClientWithLogging;
import com.evnonia.plink.screens.platforms.steam.privacy.SteamPrivacyInfoFragment;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SteamSyncFragment extends AbsLogin2WebFragment implements ISteamSyncView, BackClickListener, IBackgroundCustomizable {

    private FragmentSimpleWebviewBinding binding;
    private SteamSyncPresenter presenter;
    /**
     * The current client for the web view. loadUrl replaces it and onDestroyView releases it, so a
     * stale client cannot call back into this fragment.
     */
    private MyWebViewClient webViewClient;

    public static SteamSyncFragment newInstance() {
        Bundle args = new Bundle();
        SteamSyncFragment fragment = new SteamSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the nickname screen, no arguments are read; the Steam account is identified from
        // the OpenID redirect.
        presenter = registerPresenter(new SteamSyncPresenter());
    }

    @Override
    public View onCreateInternalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSimpleWebviewBinding.inflate(inflater, container, false);

        WebSettings settings = binding.webView.getSettings();
        // JavaScript must be on because onPageFinished edits the login page through javascript:
        // URLs; DOM storage is enabled for the page's own scripts.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        String title = GameSystem.STEAM.getDisplayName();
        // The redirection views are shown with the OpenID login address and Steam icons before any
        // page is loaded here.
        RedirectionInfoV2 info = new RedirectionInfoV2(title, "https://steamcommunity.com/openid/login", R.drawable.ic_login_v2_steam_32, R.drawable.ic_steam_72dp, Color.parseColor("#ff1b7a"));
        showRedirectionViews(GameSystem.STEAM, info);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The weak reference is cleared first, so a redirect still in flight finds no fragment and
        // is ignored.
        if (webViewClient != null) {
            webViewClient.release();
            webViewClient = null;
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(GameSystem.STEAM.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_login_v2_steam_32);
    }

    @Override
    public void loadUrl(String url) {
        // The old client is released before it is replaced, so its late callbacks cannot reach
        // this fragment.
        if (webViewClient != null) {
            webViewClient.release();
        }
        webViewClient = new MyWebViewClient(this, url);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.loadUrl(url);
    }

    @Override
    public void goToPlatformConnected(Account account) {
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    @Override
    public void displayGamesPreview(List<UserGameVM> gamesPreviewList, int gamesCount) {
        addGamingPreviewItem(gamesPreviewList, gamesCount);
    }

    @Override
    public void displayAchievementsFound(int achievementsCount, List<LastAchievement> achievementsList) {
        addAchievementsItem(achievementsCount, achievementsList);
    }

    @Override
    public void setAccountInfoSuccess(Account account, int usersCount) {
        // Advanced flow: builds a profile item with id 1 and a teammates item, then starts the
        // list. Other flows pop this screen at once.
        Navigator navigator = NavigatorHost.find(this);
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {

            List<AnalyzingItem> analyzingItems = new ArrayList<>();

            Context context = requireContext();
            analyzingItems.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created, LoginV2Utils.createProfileItemSpannable(context, account)));
            // When system ids exist for Steam, a TeammatesPreviewItem is used. An empty array
            // falls back to a plain text item with id 7.
            int[] systemIds = TeammatesPreviewItem.getByGameSystem(GameSystem.STEAM);
            if (systemIds.length > 0) {
                analyzingItems.add(new TeammatesPreviewItem(usersCount, 30000L, GameSystem.STEAM, systemIds));
            } else {
                CharSequence teammatesItemString = LoginV2Utils.createTeammatesItemSpannable(requireContext(), usersCount);
                analyzingItems.add(new SimpleAnalyzingItem(7, R.drawable.ic_v2_teammates, teammatesItemString));
            }

            startItemsReceiving(analyzingItems);

        } else {
            navigator.pop();
        }
    }

    @Override
    protected void onAllItemsReceived() {
        presenter.fireAllItemsReceived();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setAccountInfoError(Throwable e) {
        StringUtils.handleError(e);
        NavigatorHost.find(this).pop();
    }

    @Override
    public void showPrivateProfileInfo(Account account, String profileEncoded) {
        // This screen is popped before the privacy explanation opens with the account and the
        // encoded string.
        Navigator navigator = NavigatorHost.find(this);
        navigator.pop();
        navigator.openDirect(SteamPrivacyInfoFragment.newInstance(account, profileEncoded));
    }

    @Override
    public void displayGamesAdded(int gamesCount) {
        // Added with id 2 through forceAddAnalyzingItem, apart from the list built in
        // setAccountInfoSuccess.
        SimpleAnalyzingItem item = new SimpleAnalyzingItem(2, R.drawable.ic_v2_games, LoginV2Utils.createGamesItemSpannable(requireContext(), gamesCount));
        forceAddAnalyzingItem(item);
    }

    private void onRedirected(String url) {
        // Called by the web view client when the OpenID redirect is caught. The analyzing screen
        // is shown before the URL goes to the presenter.
        AnalyzingInfoV2 analyzingInfoV2 = new AnalyzingInfoV2(R.drawable.ic_steam_72dp, getString(R.string.login_v2_analyzing_profile_steam), R.drawable.img_circle_blue_big, R.drawable.img_circle_blue_mini);
        showAnalayzing(analyzingInfoV2);
        presenter.sendPlatformInfo(url);
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.STEAM;
    }

    @Override
    public boolean onBackPressed() {
        // Order matters. The send-code page is checked first because back there resets to the
        // start URL instead of stepping back. Normal web history comes next. Only when no history
        // is left is the event logged and back handed to the base.
        WebView webView = binding.webView;
        if (webViewClient != null && webViewClient.handleSendCodeBackClick(webView)) {
            return false;
        } else if (webView.canGoBack()) {
            webView.goBack();
            return false;
        } else {
            AmplitudeEvents.logWebviewBackPressed(GameSystem.STEAM);
            return super.onBackPressed();
        }
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_steam);
    }

    private static class MyWebViewClient extends WebViewClientWithLogging {
        /**
         * Target of the forgot-password link that onPageFinished injects into the login form.
         */
        static String RESET_PASS_URL = "https://help.steampowered.com/en/wizard/HelpWithLogin?redir=community%2Flogin%2Fhome%2F%3Fgoto%3Dopenid%252Flogin%253Fopenid.claimed_id%253Dhttp%253A%252F%252Fspecs.openid.net%252Fauth%252F2.0%252Fidentifier_select%2526openid.identity%253Dhttp%253A%252F%252Fspecs.openid.net%252Fauth%252F2.0%252Fidentifier_select%2526openid.mode%253Dcheckid_setup%2526openid.ns%253Dhttp%253A%252F%252Fspecs.openid.net%252Fauth%252F2.0%2526openid.realm%253Dhttps%253A%252F%252Fapp-one.example%252F%2526openid.return_to%253Dhttps%253A%252F%252Fapp-one.example%252F";

        /**
         * Weak so that the client, which lives as long as the web view uses it, does not keep the
         * fragment alive.
         */
        final Reference<SteamSyncFragment> fragmentReference;
        final String initialUrl;
        /**
         * Set when back leaves the send-code page. The next finished page clears history, so the
         * reloaded start page becomes the only entry and canGoBack is false.
         */
        boolean clearHistorySheduled;
        boolean loginInfoSendCodeOnScreen;

        void release() {
            fragmentReference.clear();
        }

        MyWebViewClient(SteamSyncFragment fragment, String initialUrl) {
            super(GameSystem.STEAM);
            fragmentReference = new WeakReference<>(fragment);
            this.initialUrl = initialUrl;
        }

        /**
         * Example: on the send-code page, back reloads initialUrl and returns true. Elsewhere it
         * returns false and the caller tries web history.
         */
        boolean handleSendCodeBackClick(WebView webView) {
            if (loginInfoSendCodeOnScreen) {
                clearHistorySheduled = true;
                webView.loadUrl(initialUrl);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (clearHistorySheduled) {
                view.clearHistory();
                clearHistorySheduled = false;
            }
            // Recomputed from the URL of every finished page, so leaving the send-code page by any
            // route resets it.
            loginInfoSendCodeOnScreen = url.contains("HelpWithLoginInfoSendCode");

            // Both scripts run on every finished page, not only on the login page.
            view.loadUrl("javascript:document.querySelector('#loginForm').insertAdjacentHTML('beforeend', '<a target=\"_top\" href=\"" + RESET_PASS_URL + "\" id=\"link_forgot_password\">Forgot your password?</a>');");
            view.loadUrl("javascript:document.querySelector('.OpenID_LowerContents_left > p').remove();");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.logRedirect(url);
            if ("http://app-one.example/".equals(url) || "http://app-two.example/".equals(url)) { // load the https site instead
                view.loadUrl("https://app-two.example");
                return true;
            } else if ("https://steamcommunity.com/".equals(url)) {
                view.loadUrl(initialUrl);
                return true;
            } else if (url.contains("openid/id") || url.contains("openid%2Fid")) { // process account redirect
                // The redirect is consumed by returning true even when the fragment is gone or
                // detached, so the WebView never loads it.
                SteamSyncFragment fragment = fragmentReference.get();
                if (fragment != null && fragment.isAdded()) {
                    fragment.onRedirected(url);
                }

                return true;
            } else {
                // Any other URL is left for the WebView to load normally.
                return false;
            }
        }
    }
}
