/*
 * Hosts a WebView that loads the GOG login page requested by the presenter, hides parts of that
 * form, and watches navigation for the login-success redirect. When the redirect arrives, the
 * fragment reads its authorization code and hands it to the presenter. The presenter then reports
 * whether account creation succeeded or failed. On success in the advanced flow, the fragment
 * queues analyzing items, and push-driven game and achievement counts add more. Once the base
 * class reports that all items have arrived, the presenter sends the view on to the next signup
 * fragment. The WebView client holds only a weak reference to the fragment, and that reference is
 * cleared in onDestroyView.
 */
package com.evnonia.plink.screens.platforms.gog;

import android.graphics.Bitmap;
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

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.UserGameVM;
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
import java.util.List;

public class GOGSyncFragment extends AbsLogin2WebFragment implements IGOGSyncView, IBackgroundCustomizable {
    /**
     * Navigation to a URL starting with this prefix carries the login result in its "code" query
     * parameter; it matches the redirect_uri in the presenter's login URL.
     */
    private static final String GOG_REDIRECT_PREFIX = "https://embed.gog.com/on_login_success";

    /**
     * Set in onCreateInternalView and nulled in onDestroyView, so loadUrl must only run while the
     * view exists.
     */
    private FragmentSimpleWebviewBinding binding;
    /**
     * Kept so onDestroyView can clear the client's fragment reference.
     */
    private MyWebViewClient webViewClient;

    private GOGSyncPresenter presenter;

    public static GOGSyncFragment newInstance() {
        Bundle args = new Bundle();
        GOGSyncFragment fragment = new GOGSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registered presenter is kept so the redirect and item callbacks can forward to it.
        presenter = registerPresenter(new GOGSyncPresenter());
    }

    @Nullable
    @Override
    public View onCreateInternalView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSimpleWebviewBinding.inflate(inflater, container, false);

        // The style injection in onPageFinished is a "javascript:" URL, which needs JavaScript
        // enabled.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        webViewClient = new MyWebViewClient(this);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // titleView and smallIcon come from the base class and are usable only after
        // super.onViewCreated.
        titleView.setText(GameSystem.GOG.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_login_v2_gog_32);
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.GOG;
    }

    @Override
    protected void onAllItemsReceived() {
        // The presenter answers by posting goToPlatformConnected with the account it stored on
        // success.
        presenter.fireAllItemsReceived();
    }

    @Override
    public void onDestroyView() {
        // The weak reference is cleared before the binding is dropped, so a late redirect callback
        // finds null and does not start analysis on a destroyed view.
        webViewClient.release();
        webViewClient = null;

        binding = null;
        super.onDestroyView();
    }

    /**
     * A static class with a weak reference, so the WebView's client does not keep the fragment
     * alive.
     */
    private static final class MyWebViewClient extends WebViewClient {
        final Reference<GOGSyncFragment> fragmentReference;

        MyWebViewClient(GOGSyncFragment fragment) {
            this.fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        /**
         * Runs after every finished page, redirect pages included, adding a style element whose
         * two rules hide the form separator and the buttons container.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            // Hide the separator and extra buttons of the GOG login form
            webView.loadUrl(
                    "javascript:(function() {var styl832 = document.createElement('style');\n" +
                            "document.head.appendChild(styl832);\n" +
                            "var sheet11 = styl832.sheet;\n" +
                            "sheet11.insertRule('.form__separator{display:none!important;}', 0);\n" +
                            "sheet11.insertRule('.form__buttons-container{display:none!important;}', 0);\n" +
                            "})()"
            );

            url.startsWith(GOG_REDIRECT_PREFIX);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(GOG_REDIRECT_PREFIX)) {
                try {
                    String code = Uri.parse(url).getQueryParameter("code");
                    GOGSyncFragment viewLocal = fragmentReference.get();
                    if (viewLocal != null) {
                        viewLocal.onRedirected(code);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            } else {
                return false;
            }
        }

        void release() {
            fragmentReference.clear();
        }
    }

    /**
     * Switches to the analyzing screen before the network call, so the user sees progress while
     * the code is exchanged for an account.
     */
    private void onRedirected(String code) {
        showAnalayzing(
                new AnalyzingInfoV2(
                        R.drawable.ic_gog_72,
                        getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.GOG.getDisplayName()),
                        R.drawable.ic_bigcircle,
                        R.drawable.ic_minicircle
                )
        );
        presenter.sendPlatformInfo(code);
    }

    @Override
    public void loadUrl(String urlNotEncoded, String urlEncoded) {
        String gameSystem = GameSystem.GOG.getDisplayName();
        RedirectionInfoV2 redirectionInfoV2 = new RedirectionInfoV2(
                gameSystem,
                urlNotEncoded,
                R.drawable.ic_login_v2_gog_32,
                R.drawable.ic_gog_72,
                Color.parseColor("#ff1b7a")
        );
        showRedirectionViews(GameSystem.GOG, redirectionInfoV2);
        binding.webView.loadUrl(urlEncoded);
    }

    @Override
    public void setAccountInfoSuccess(Account account, int userslinkedCount) {
        Navigator navigator = NavigatorHost.find(this);
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            List<AnalyzingItem> items = new ArrayList<>();
            items.add(new SimpleAnalyzingItem(
                    0,
                    R.drawable.ic_v2_stats,
                    getString(R.string.login_v2_stats_analyzed_item)
            ));
            items.add(new SimpleAnalyzingItem(
                    1,
                    R.drawable.ic_v2_profile_created,
                    getString(R.string.login_v2_profile_created_item)
            ));
            items.add(new SimpleAnalyzingItem(
                    7,
                    R.drawable.ic_v2_teammates,
                    LoginV2Utils.createTeammatesItemSpannable(requireContext(), userslinkedCount)
            ));

            startItemsReceiving(items);
        }else {
            navigator.pop();
        }
    }


    @Override
    public void setAccountInfoError(Throwable error) {
        StringUtils.handleError(error);
        NavigatorHost.find(this).pop();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void displayGamesAdded(int count) {
        forceAddAnalyzingItem(
                new SimpleAnalyzingItem(
                        2,
                        R.drawable.ic_v2_games,
                        LoginV2Utils.createGamesItemSpannable(requireContext(), count)
                )
        );
    }

    @Override
    public void displayGamesPreview(List<UserGameVM> games, int count) {
        // Shows the game preview fetched after the games-added push.
        addGamingPreviewItem(games, count);
    }

    @Override
    public void displayAchievementsAdded(int count) {
        forceAddAnalyzingItem(
                new SimpleAnalyzingItem(
                        4,
                        R.drawable.ic_v2_avhievement,
                        LoginV2Utils.createAchievementsItemSpannable(requireContext(), count)
                )
        );
    }

    @Override
    public void goToPlatformConnected(Account account) {
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_other);
    }
}
