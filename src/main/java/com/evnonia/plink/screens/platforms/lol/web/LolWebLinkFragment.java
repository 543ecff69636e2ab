/*
 * Links a LOL account by showing the Riot sign-in page in a WebView and catching the redirect that
 * carries an authorization code. The presenter supplies the URL through loadUrl. MyWebViewClient
 * restyles each finished page and, on the redirect prefix, passes the code to onRedirected, which
 * shows the analyzing screen and asks the presenter to post it. The presenter answers with
 * closeAsSuccess or closeCauseError. In the advanced flow, success runs the analyzing items, and
 * onAllItemsReceived leads back through the presenter to goToAccountConnected.
 */
package com.evnonia.plink.screens.platforms.lol.web;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSimpleWebviewBinding;
import com.evnonia.plink.screens.BackClickListener;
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
import com.evnonia.plink.screens.platforms.lol.LOLSyncFragment;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LolWebLinkFragment extends AbsLogin2WebFragment implements ILolWebLinkView, IBackgroundCustomizable, BackClickListener {

    private FragmentSimpleWebviewBinding binding;

    private LolWebLinkPresenter presenter;
    private MyWebViewClient myWebViewClient;
    /**
     * Read from the arguments in onCreate; when true, a back press on the first web page skips the
     * nickname offer.
     */
    private boolean disableOfferNicknameSync;

    public static LolWebLinkFragment newInstance(boolean disableOfferNicknameSync) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("disableOfferNicknameSync", disableOfferNicknameSync);

        LolWebLinkFragment fragment = new LolWebLinkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableOfferNicknameSync = requireArguments().getBoolean("disableOfferNicknameSync");
        presenter = registerPresenter(new LolWebLinkPresenter());
    }

    @Override
    public View onCreateInternalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSimpleWebviewBinding.inflate(inflater, container, false);

        WebSettings settings = binding.webView.getSettings();
        // JavaScript must stay enabled for the javascript: URL that onPageFinished loads to
        // restyle each page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(Constants.CHROME_USER_AGENT);
        // Kept in a field so onDestroyView can release the client's reference to this fragment.
        myWebViewClient = new MyWebViewClient(this);
        binding.webView.setWebViewClient(myWebViewClient);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // titleView and smallIcon are fields of the base class, filled with the LOL name and icon
        // once its own setup has run.
        titleView.setText(GameSystem.LOL.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_login_v2_lol_32);
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference stops a late redirect from reaching this fragment once its view
        // is gone. Then binding is nulled, so loadUrl and onBackPressed rely on being called only
        // while the view exists.
        myWebViewClient.release();
        myWebViewClient = null;
        binding = null;

        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // The overlay checks come before web history, so the WebView is not navigated while the
        // redirection or analyzing screens are shown.
        if (isRedirectionInfoVisible()) return true;
        if (isAnalyzingInfoVisible()) return false;
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
            return false;
        }

        // With the offer disabled this returns true without showing anything. Otherwise it shows
        // the bottom sheet and returns false, leaving navigation to the sheet's buttons.
        if (disableOfferNicknameSync) {
            return true;
        } else {
            AmplitudeEvents.logAmplitudeEvent("gaming_account_lol_popup_shown");

            View view = View.inflate(requireActivity(), R.layout.dialog_by_nickname_offer, null);
            TextView title = view.findViewById(R.id.title);
            title.setText(R.string.riot_forgot_password);
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(), R.style.LightBlueBottomSheetDialogTheme);
            view.findViewById(R.id.buttonOk).setOnClickListener(v -> {
                bottomSheetDialog.dismiss();
                // OK replaces this screen with nickname linking through postResume; Cancel below
                // only pops it.
                postResume(this::openLinkByNickname);
            });
            view.findViewById(R.id.buttonCancel).setOnClickListener(v -> {
                bottomSheetDialog.dismiss();
                goBack();
            });

            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.show();
            return false;
        }
    }

    /**
     * Pops this screen and opens the nickname-based LOL sync screen in its place.
     */
    private void openLinkByNickname() {
        Navigator navigator = NavigatorHost.find(this);
        navigator.pop();
        navigator.openDirect(LOLSyncFragment.newInstance());
    }

    private void goBack() {
        Navigator navigator = NavigatorHost.find(this);
        navigator.pop();
    }

    @Override
    public void loadUrl(String title, String url) {
        Context context = binding.getRoot().getContext();
        GameSystem gameSystem = GameSystem.LOL;
        // The redirection views carry LOL's name, icons and color plus the presenter's title; the
        // page load starts right after.
        showRedirectionViews(gameSystem, new RedirectionInfoV2(
                gameSystem.getDisplayName(),
                title,
                gameSystem.getIcon32(),
                gameSystem.getIcon72(),
                ContextCompat.getColor(context, R.color.color_lol)
        ));
        binding.webView.loadUrl(url);
    }

    @Override
    public void closeCauseError(Throwable throwable) {
        // Reports the error through StringUtils, then pops the screen for any kind of failure.
        StringUtils.handleError(throwable);
        NavigatorHost.find(this).pop();
    }

    @Override
    public void goToAccountConnected(Account account) {
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    @Override
    public void closeAsSuccess(Account account, int neededUsersCount) {
        Navigator navigator = NavigatorHost.find(this);
        // Only the advanced flow shows three analyzing items: stats, the created profile, and
        // teammates sized by neededUsersCount. Any other flow just pops the screen.
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            List<AnalyzingItem> analyzingItems = new ArrayList<>();
            analyzingItems.add(new SimpleAnalyzingItem(
                    0,
                    R.drawable.ic_v2_stats,
                    getString(R.string.login_v2_stats_analyzed_item)
            ));
            analyzingItems.add(new SimpleAnalyzingItem(
                    1,
                    R.drawable.ic_v2_profile_created,
                    LoginV2Utils.createProfileItemSpannable(requireContext(), account)
            ));
            analyzingItems.add(createTeammatesItem(
                    requireContext(),
                    GameSystem.LOL,
                    neededUsersCount
            ));
            startItemsReceiving(analyzingItems);
        } else {
            navigator.pop();
        }
    }

    @Override
    public void showLoading() {
        // NO OP
    }

    @Override
    public void hideLoading() {
        // NO OP
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.LOL;
    }

    @Override
    protected void onAllItemsReceived() {
        presenter.fireAllItemsReceived();
    }

    /**
     * token is the redirect's code query value, which is null if the redirect had none. The
     * analyzing screen is shown before the request starts.
     */
    private void onRedirected(String token) {
        showAnalayzing(new AnalyzingInfoV2(
                R.drawable.ic_lol_72,
                getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.LOL.getDisplayName()),
                R.drawable.img_circle_xbox_big,
                R.drawable.img_circle_xbox_mini
        ));
        presenter.sendPlatformInfo(token);
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_lol);
    }

    /**
     * Static and holding the fragment weakly, so the WebView's client does not keep the fragment
     * alive.
     */
    private static class MyWebViewClient extends WebViewClient {

        final Reference<LolWebLinkFragment> reference;

        MyWebViewClient(LolWebLinkFragment fragment) {
            this.reference = new WeakReference<>(fragment);
        }

        void release() {
            reference.clear();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
                // Runs after every finished page. It inserts a style element that hides the
                // sign-in checkbox, the Facebook button, the sign-up link and dialogs, and adds
                // margin around the submit button.
                view.loadUrl("javascript:(function() {\n" +
                        "    var styl832 = document.createElement('style');\n" +
                        "    document.head.appendChild(styl832);\n" +
                        "    var sheet11 = styl832.sheet;\n" +
                        "    sheet11.insertRule('.signin-checkbox{display:none!important;}', 0);\n" +
                        "    sheet11.insertRule('.login-button__facebook{display:none!important;}', 0);\n" +
                        "    sheet11.insertRule('.signup-link{display:none!important;}', 0);\n" +
                        "    sheet11.insertRule('button[data-testid=\"btn-signin-submit\"]{margin-bottom:16px;margin-top:16px;}', 0);" +
                        "    sheet11.insertRule('div[role=\"dialog\"]{display:none!important;}', 0);\n" +
                        "    }());");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only URLs with this prefix are caught; every other URL loads normally. For example,
            // a redirect ending in "?to=auth&code=abc" yields the code "abc".
            if (url.startsWith("https://sample-app.example/redirect/")) {
                try {
                    String code = Uri.parse(url).getQueryParameter("code");
                    LolWebLinkFragment fragment = reference.get();
                    if (fragment != null) {
                        fragment.onRedirected(code);
                    }
                    // Returning true keeps the WebView from loading the redirect page, even when
                    // the fragment is already gone.
                    return true;
                } catch (Exception e) {
                    // If parsing throws, the WebView is left to load the URL itself.
                    return false;
                }
            }
            return false;
        }
    }
}
