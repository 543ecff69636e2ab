/*
 * The presenter drives the flow by calling loadUrl with the site address. This fragment then shows
 * the redirection views and loads the page with a Referer header through a fresh MyWebViewClient.
 * The client watches finished pages, and once the user has been on a host outside the site and
 * comes back, the cookies for that URL go to sendPlatformInfo a single time. For a captcha,
 * showCaptcha tells the client which page to wait on; the next different page triggers
 * repeatSendPlatformInfo. On success the advanced flow shows analyzing items, and any other flow
 * pops the screen.
 */
package com.evnonia.plink.screens.platforms.warface;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSimpleWebviewBinding;
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.common.AnalyzingInfoV2;
import com.evnonia.plink.screens.common.AnalyzingItem;
import com.evnonia.plink.screens.common.RedirectionInfoV2;
import com.evnonia.plink.screens.common.SimpleAnalyzingItem;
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
import java.util.Collections;
import java.util.List;

/**
 * Warface web login for the picked server. The user signs in on the game site in a WebView; when
 * the login brings the WebView back to the site, the site's cookies go to the presenter as the
 * token. A captcha the server asks for is shown in the same WebView, and the link request is sent
 * again once it has been submitted.
 */
public class WarfaceWebSyncFragment extends AbsLogin2WebFragment implements IWarfaceWebSyncView, IBackgroundCustomizable {

    private WarfaceWebSyncPresenter presenter;
    private FragmentSimpleWebviewBinding binding;
    /**
     * A new client is created on each loadUrl call and kept here so it can be released later.
     */
    private MyWebViewClient webViewClient;

    /**
     * The server is the only argument. It reaches the presenter in onCreate and survives
     * recreation through the arguments.
     */
    public static WarfaceWebSyncFragment newInstance(String server) {
        Bundle args = new Bundle();
        args.putString("server", server);
        WarfaceWebSyncFragment fragment = new WarfaceWebSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = registerPresenter(new WarfaceWebSyncPresenter(requireArguments().getString("server")));
    }

    @Override
    public View onCreateInternalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the WebView is configured here. No client or URL is set until the presenter calls
        // loadUrl.
        binding = FragmentSimpleWebviewBinding.inflate(inflater, container, false);
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The scroll bars are drawn over the content, so they take no width from the page.
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titleView and smallIcon come from the base class and exist only after its onViewCreated
        // has run.
        titleView.setText(GameSystem.WARFACE.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_login_v2_warface_32);
    }

    @Override
    public void onDestroyView() {
        // Released first, so a late WebView callback does not reach this fragment.
        if (webViewClient != null) {
            webViewClient.release();
            webViewClient = null;
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void loadUrl(String url, String referer) {
        showRedirectionViews(GameSystem.WARFACE, new RedirectionInfoV2(
                GameSystem.WARFACE.getDisplayName(),
                url,
                R.drawable.ic_login_v2_warface_32,
                R.drawable.ic_warface_72,
                ContextCompat.getColor(requireContext(), R.color.color_warface)));
        // Releasing the old client stops its pending page callbacks from reaching this fragment.
        // The new client starts with fresh flags for this attempt.
        if (webViewClient != null) {
            webViewClient.release();
        }
        // siteHost is the host of this URL. A finished page counts as on the site when its host
        // ends with it, so for a site host h, a host of the form sub.h counts.
        webViewClient = new MyWebViewClient(this, Uri.parse(url).getHost());
        binding.webView.setWebViewClient(webViewClient);
        // The Referer goes along as an extra header of this first request only, not of later
        // navigations.
        binding.webView.loadUrl(url, Collections.singletonMap("Referer", referer));
    }

    /**
     * The login came back to the site: its cookies are the token.
     */
    private void onLoggedIn(String cookies) {
        // Runs at most once per client, because the client sets loggedIn before calling.
        presenter.sendPlatformInfo(cookies);
    }

    @Override
    public void showCaptcha(String captchaUrl) {
        // The client must know the captcha URL before the load starts. Otherwise the finish of the
        // captcha page would go through the login check.
        webViewClient.waitCaptcha(captchaUrl);
        binding.webView.loadUrl(captchaUrl);
    }

    private void onCaptchaSubmitted() {
        // Called by the client when a page other than the captcha page finishes.
        presenter.repeatSendPlatformInfo();
    }

    @Override
    public void setAccountInfoSuccess(Account account, int platformUsersCount) {
        Navigator navigator = NavigatorHost.find(this);
        // Only the advanced flow lists the analyzing items; any other flow closes at once.
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            showAnalayzing(new AnalyzingInfoV2(
                    R.drawable.ic_warface_72,
                    getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.WARFACE.getDisplayName()),
                    R.drawable.ic_bigcircle,
                    R.drawable.ic_minicircle));
            List<AnalyzingItem> items = new ArrayList<>();
            // The profile item gets id 1. The teammates item shows platformUsersCount for Warface.
            items.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created,
                    LoginV2Utils.createProfileItemSpannable(requireContext(), account)));
            items.add(createTeammatesItem(requireContext(), GameSystem.WARFACE, platformUsersCount));
            startItemsReceiving(items);
        } else {
            navigator.pop();
        }
    }

    @Override
    public void setAccountInfoError(Throwable throwable) {
        // The error goes through the shared handler and the screen closes in every case.
        StringUtils.handleError(throwable);
        NavigatorHost.find(this).pop();
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.WARFACE;
    }

    @Override
    protected void onAllItemsReceived() {
        // The presenter is told once the base class reports that the analyzing items are done.
        presenter.fireAllItemsReceived();
    }

    @Override
    public void goToAccountConnected(Account account) {
        // The base class hands over to the next signup screen with the linked account.
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    /**
     * Left empty, so the presenter's loading calls change nothing on screen. This and hideLoading
     * are the only two such methods.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_warface);
    }

    private static final class MyWebViewClient extends WebViewClient {
        final Reference<WarfaceWebSyncFragment> fragmentReference;
        /**
         * The host of the page passed to loadUrl, used to tell site pages from sign-in pages.
         */
        final String siteHost;
        /**
         * Set once a page outside the site (the sign-in pages) was shown.
         */
        boolean leftSite;
        /**
         * Keeps the cookies from being sent again when more site pages finish after the login.
         */
        boolean loggedIn;
        /**
         * Non-null while a captcha answer is awaited. During that time pages are not checked for
         * login.
         */
        String captchaUrl;

        MyWebViewClient(WarfaceWebSyncFragment fragment, String siteHost) {
            this.fragmentReference = new WeakReference<>(fragment);
            this.siteHost = siteHost;
        }

        void release() {
            // Clearing the reference makes every later onPageFinished return at once.
            fragmentReference.clear();
        }

        void waitCaptcha(String captchaUrl) {
            this.captchaUrl = captchaUrl;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            WarfaceWebSyncFragment fragment = fragmentReference.get();
            // A null fragment means the client was released or the fragment was collected, so
            // nothing is reported.
            if (fragment == null || url == null) {
                return;
            }
            // The captcha check comes first and returns, so the login check never runs while a
            // captcha is pending.
            if (captchaUrl != null) {
                // Any page after the captcha page means the captcha form was submitted.
                if (!url.equals(captchaUrl)) {
                    captchaUrl = null;
                    fragment.onCaptchaSubmitted();
                }
                return;
            }
            String host = Uri.parse(url).getHost();
            // A null host counts as outside the site. Example: the first site page sets nothing; a
            // sign-in page on another host sets leftSite; the next site page with cookies reports
            // the login.
            if (host == null || !host.endsWith(siteHost)) {
                leftSite = true;
            } else if (leftSite && !loggedIn) {
                String cookies = CookieManager.getInstance().getCookie(url);
                // Missing or empty cookies leave loggedIn false, so a later site page can still
                // report the login.
                if (cookies != null && !cookies.isEmpty()) {
                    loggedIn = true;
                    fragment.onLoggedIn(cookies);
                }
            }
        }
    }
}
