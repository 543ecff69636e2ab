/*
 * Lets the user open their Origin account privacy page in a WebView, then links the Origin account
 * and shows an analyzing screen. The presenter asks for the page through loadUrl. When the page
 * finishes loading, a script is injected. In automatic mode the script sets profile visibility to
 * EVERYONE and submits. In manual mode it waits for the user to press update. Either path
 * navigates to a marker URL. The WebView client catches that URL once and calls onRedirected,
 * which starts the presenter's account request. Success either returns to the previous screen or,
 * in the advanced connect flow, shows profile and teammate items. Pushed game and achievement
 * items are added alongside, until onAllItemsReceived hands over to the next signup screen.
 */
package com.evnonia.plink.screens.platforms.origin.privacy;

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
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.FragmentSyncOriginPrivacyBinding;
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.common.AnalyzingInfoV2;
import com.evnonia.plink.screens.common.AnalyzingItem;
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

public class OriginPrivacyFragment extends AbsLogin2WebFragment implements IOriginPrivacyView, IBackgroundCustomizable {
    private OriginPrivacyPresenter presenter;
    private FragmentSyncOriginPrivacyBinding binding;
    /**
     * Read once from the arguments in onCreate. It decides both the injected script and whether
     * the close button is shown.
     */
    private boolean changeAutomatically;

    /**
     * The keys written here must match the ones read back in onCreate, because the fragment gets
     * its state only from these arguments.
     */
    public static OriginPrivacyFragment newInstance(String token, boolean changeAuto) {
        OriginPrivacyFragment fragment = new OriginPrivacyFragment();
        Bundle args = new Bundle();
        args.putString("token", token);
        args.putBoolean("change_automatically", changeAuto);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = requireArguments().getString("token");
        changeAutomatically = requireArguments().getBoolean("change_automatically");
        // The token is handed to the presenter, which sends it with the Origin account request in
        // reActivate.
        presenter = registerPresenter(new OriginPrivacyPresenter(token));
    }

    @Override
    public View onCreateInternalView(@NonNull LayoutInflater inflater,
                               @Nullable ViewGroup container,
                               @Nullable Bundle savedInstanceState) {
        binding = FragmentSyncOriginPrivacyBinding.inflate(inflater, container, false);

        // In manual mode the close button is the user's way to start linking without waiting for
        // the redirect. In automatic mode the button is hidden because the injected script
        // triggers the redirect itself.
        binding.buttonClose.setOnClickListener(v -> presenter.reActivate());
        binding.buttonClose.setVisibility(changeAutomatically ? View.GONE : View.VISIBLE);

        // JavaScript must be enabled, or the javascript: URLs loaded in onPageFinished would do
        // nothing.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new MyWebViewClient(this, changeAutomatically));
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(GameSystem.ORIGIN.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_origin_32dp);
    }

    @Override
    public void onDestroyView() {
        // The binding is cleared so the destroyed view hierarchy is not held. Any later binding
        // access before the view is recreated would fail.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void loadUrl(String url) {
        // In automatic mode the analyzing screen goes up before the page even loads, so the user
        // never works with the privacy form directly.
        if(changeAutomatically) {
            showAnalayzing(new AnalyzingInfoV2(R.drawable.ic_origin_72dp, getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.ORIGIN.getDisplayName()),
                    R.drawable.ic_bigcircle, R.drawable.ic_minicircle));
        }

        binding.webView.loadUrl(url);
    }

    @Override
    public void showError(Throwable throwable) {
        // Errors from the account request end this screen: the message is handled, then the
        // fragment is popped off the navigator.
        StringUtils.handleError(throwable);
        NavigatorHost.find(this).pop();
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.ORIGIN;
    }

    @Override
    protected void onAllItemsReceived() {
        presenter.fireAllItemsReceived();
    }

    @Override
    public void goToPlatformConnected(Account account) {
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    @Override
    public void displayGamesAdded(int count) {
        // Called for each pushed games message for Origin that the presenter intercepts. The item
        // shows the added-games count.
        forceAddAnalyzingItem(new SimpleAnalyzingItem(2, R.drawable.ic_v2_games, LoginV2Utils.createGamesItemSpannable(requireContext(), count)));
    }

    @Override
    public void displayAchievementsAdded(int count, List<LastAchievement> list) {
        addAchievementsItem(count, list);
    }

    @Override
    public void displayGamesReceived(List<UserGameVM> list, int total) {
        addGamingPreviewItem(list, total);
    }

    /**
     * Reached only once per WebView client, because of closeRedirectHandled. It shows the
     * analyzing screen for the manual path as well, then starts the account request.
     */
    private void onRedirected() {
        showAnalayzing(new AnalyzingInfoV2(R.drawable.ic_origin_72dp, getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.ORIGIN.getDisplayName()),
                R.drawable.ic_bigcircle, R.drawable.ic_minicircle));
        presenter.reActivate();
    }

    /**
     * Left empty, so the presenter's showLoading and hideLoading calls around the account request
     * have no visible effect here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void closeAsSucccess(Account account, int count) {
        final Navigator navigator = NavigatorHost.find(this);
        // Only the advanced flow shows the profile-created and teammates items. Each later call to
        // onAllItemsReceived then moves on through the presenter.
        if(navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            List<AnalyzingItem> items = new ArrayList<>();
            items.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created, LoginV2Utils.createProfileItemSpannable(requireContext(), account)));
            items.add(new SimpleAnalyzingItem(7, R.drawable.ic_v2_teammates, LoginV2Utils.createTeammatesItemSpannable(requireContext(), count)));

            startItemsReceiving(items);
        } else {
            // Any other flow just leaves this screen once the account is linked.
            navigator.pop();
        }
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_origin);
    }

    /**
     * Holds the fragment weakly, so the WebView does not keep a destroyed fragment alive. If the
     * fragment is gone when the redirect arrives, the redirect is still swallowed but nothing is
     * called.
     */
    private static class MyWebViewClient extends WebViewClient {
        final boolean shouldInjectCode;
        final Reference<OriginPrivacyFragment> fragmentReference;
        /**
         * The injected script runs on every page finish and can navigate more than once. This flag
         * makes sure the fragment reacts to the first marker navigation only.
         */
        boolean closeRedirectHandled = false;

        MyWebViewClient(OriginPrivacyFragment fragment, boolean autoSet) {
            this.shouldInjectCode = autoSet;
            this.fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Automatic mode: the script covers the page with a full-screen div, selects EVERYONE
            // in the profile visibility field, clicks update, and immediately navigates to the
            // marker URL.
            if (shouldInjectCode) {
                final String code =
                        "(function() {" +
                        "jQuery(document).ready(function() {\n" +
                        "    var dv33 = document.createElement('div');\n" +
                        "    dv33.setAttribute('style', 'display: block; color:#353535; position: fixed; width: 100%; left: 0; top: 0; padding:10px; height: 100%; z-index: 999999999; background-color: #edf2f3;');\n" +
                        "    document.body.appendChild(dv33);\n" +
                        "    jQuery('#profileAll').val('EVERYONE');\n" +
                        "    jQuery('#updatebtn').click();\n" +
                        "    window.location.href = 'https://app.example';\n" +
                        "});" +
                        "})()";
                // A javascript: URL runs the script in the context of the page just loaded. The
                // script waits for jQuery's document ready, so it relies on the page providing
                // jQuery.
                view.loadUrl("javascript:" + code);
            } else {
                // Manual mode: no field is changed. Only a click handler is attached to the update
                // button, so the marker navigation happens after the user saves their own choice.
                final String code =
                        "(function() {" +
                                "jQuery(document).ready(function() {\n" +
                                "    jQuery('#updatebtn').click(function() {\n" +
                                "            window.location.href = 'https://app.example';\n" +
                                "    });\n" +
                                "});" +
                                "})()";
                view.loadUrl("javascript:" + code);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The check is a substring test, so any URL containing the marker (for example with a
            // path or query appended) is treated as the redirect.
            if (url != null && url.contains("https://app.example")) {
                if(!closeRedirectHandled) {
                    closeRedirectHandled = true;
                    OriginPrivacyFragment fragment = fragmentReference.get();
                    if (fragment != null) {
                        fragment.onRedirected();
                    }
                }

                return true;// keep the WebView from loading the redirect target
            }
            // Every other URL, including the privacy page and its own navigations, loads normally
            // in the WebView.
            return false;
        }
    }
}
