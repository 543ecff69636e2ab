/*
 * Links a Valorant account through a web sign-in page shown in a WebView. The presenter supplies
 * the page when the view attaches. MyWebViewClient restyles each loaded page and watches
 * navigation for the redirect prefix. On a match it takes the code query parameter and calls
 * onRedirected, which shows the analyzing view and sends the code to ValorantWebLinkPresenter.
 * Success in the advanced connect flow adds the profile and teammates items, and the presenter
 * then opens the next signup screen; other flows pop. Back first walks the web history, then,
 * unless disabled by argument, offers linking by nickname through ValorantSyncFragment.
 */
package com.evnonia.plink.screens.platforms.valorant.web;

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
import com.evnonia.plink.screens.platforms.valorant.ValorantSyncFragment;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ValorantWebLinkFragment extends AbsLogin2WebFragment implements IValorantWebLinkView, IBackgroundCustomizable, BackClickListener {

    /**
     * The flag decides whether pressing back with no web history shows the nickname offer or skips
     * it.
     */
    public static ValorantWebLinkFragment newInstance(boolean disableOfferNicknameSync) {
        Bundle args = new Bundle();
        args.putBoolean("disableOfferNicknameSync", disableOfferNicknameSync);
        ValorantWebLinkFragment fragment = new ValorantWebLinkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentSimpleWebviewBinding binding;
    /**
     * Kept so onDestroyView can clear its fragment reference before the binding is dropped.
     */
    private MyWebViewClient myWebViewClient;
    private ValorantWebLinkPresenter presenter;
    private boolean disableOfferNicknameSync;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always puts this key, so requireArguments finds a bundle when the fragment
        // is created through it.
        disableOfferNicknameSync = requireArguments().getBoolean("disableOfferNicknameSync");
        presenter = registerPresenter(new ValorantWebLinkPresenter());
    }

    @Override
    public View onCreateInternalView(LayoutInflater inflater,
                                     ViewGroup container,
                                     Bundle savedInstanceState) {
        binding = FragmentSimpleWebviewBinding.inflate(inflater, container, false);
        WebSettings webSettings = binding.webView.getSettings();
        // JavaScript is required by the style injection in MyWebViewClient.onPageFinished, which
        // runs through a javascript: URL.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Sends the fixed user-agent string from Constants instead of the WebView default.
        webSettings.setUserAgentString(Constants.CHROME_USER_AGENT);
        myWebViewClient = new MyWebViewClient(this);
        binding.webView.setWebViewClient(myWebViewClient);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(GameSystem.VALORANT.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_valorant_32dp);
    }

    @Override
    public void onDestroyView() {
        // Clears the weak reference first, so a late shouldOverrideUrlLoading callback finds no
        // fragment instead of one with a null binding.
        myWebViewClient.release();
        myWebViewClient = null;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // The checks run in order: redirection info, analyzing view, web history, then the disable
        // flag. Only the first one that applies decides the return value.
        if (isRedirectionInfoVisible()) return true;
        if (isAnalyzingInfoVisible()) return false;

        if (binding.webView.canGoBack()) {
            // Goes back one page inside the WebView and does not leave the screen.
            binding.webView.goBack();
            return false;
        }

        if (disableOfferNicknameSync) {
            // With the offer disabled and no web history left, returns true without showing the
            // dialog.
            return true;
        }

        AmplitudeEvents.logAmplitudeEvent("gaming_account_valorant_popup_shown");
        View dialogView = View.inflate(requireActivity(), R.layout.dialog_by_nickname_offer, null);

        final TextView title = dialogView.findViewById(R.id.title);
        // The shared offer layout gets this screen's title text.
        title.setText(R.string.riot_forgot_password);

        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.LightBlueBottomSheetDialogTheme);

        dialogView.findViewById(R.id.buttonOk).setOnClickListener((v) -> {
            dialog.dismiss();
            // The dialog is dismissed before openLinkByNickname runs through postResume.
            postResume(this::openLinkByNickname);
        });

        dialogView.findViewById(R.id.buttonCancel).setOnClickListener((v) -> {
            dialog.dismiss();
            // Cancel dismisses the dialog and pops this screen.
            goBack();
        });

        dialog.setContentView(dialogView);
        dialog.show();
        return false;
    }

    private void openLinkByNickname() {
        Navigator navigator = NavigatorHost.find(this);
        // This screen is popped before the nickname form is opened.
        navigator.pop();
        navigator.openDirect(ValorantSyncFragment.newInstance());
    }

    private void goBack() {
        NavigatorHost.find(this).pop();
    }

    /**
     * The presenter reports progress through displayDefaultLoading instead, so these ILoadingView
     * methods are empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadUrl(String authHost, String url) {
        // The context comes from the binding root, so this must run while the view exists.
        Context context = binding.getRoot().getContext();
        GameSystem system = GameSystem.VALORANT;
        // The redirection view shows the auth host name with the Valorant icons and brand color
        // before the page starts loading.
        showRedirectionViews(system, new RedirectionInfoV2(
                system.getDisplayName(),
                authHost,
                system.getIcon32(),
                system.getIcon72(),
                ContextCompat.getColor(context, R.color.color_valorant)));
        binding.webView.loadUrl(url);
    }

    @Override
    public void closeCauseError(Throwable error) {
        // After the error is handled the screen is popped, so a failed exchange ends the web flow.
        StringUtils.handleError(error);
        NavigatorHost.find(this).pop();
    }

    @Override
    public void goToAccountConnected(Account linkedAccount) {
        SignupFragmentsFactory.attachNextFragment(this, linkedAccount);
    }

    @Override
    public void closeAsSuccess(Account account, int noTeammates) {
        final Navigator navigator = NavigatorHost.find(this);
        // Unlike the nickname screen, the analyzing view was already shown in onRedirected, so
        // only the items are added here.
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            List<AnalyzingItem> items = new ArrayList<>();
            items.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created,
                    LoginV2Utils.createProfileItemSpannable(requireContext(), account)));
            items.add(createTeammatesItem(requireContext(), GameSystem.VALORANT, noTeammates));
            startItemsReceiving(items);
        } else {
            navigator.pop();
        }
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.VALORANT;
    }

    @Override
    protected void onAllItemsReceived() {
        presenter.fireAllItemsReceived();
    }

    /**
     * login holds the code query parameter and is null when the redirect has none; it is passed on
     * unchanged.
     */
    private void onRedirected(String login) {
        showAnalayzing(new AnalyzingInfoV2(
                R.drawable.ic_valorant_72dp,
                getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.VALORANT.getDisplayName()),
                R.drawable.ic_bigcircle,
                R.drawable.ic_minicircle));
        presenter.sendPlatformInfo(login);
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_valorant);
    }

    private static class MyWebViewClient extends WebViewClient {

        /**
         * Weak, so the WebView's client does not keep a destroyed fragment alive; release clears
         * it early.
         */
        final WeakReference<ValorantWebLinkFragment> reference;

        MyWebViewClient(ValorantWebLinkFragment fragment) {
            this.reference = new WeakReference<>(fragment);
        }

        void release() {
            reference.clear();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // After each page load it adds a stylesheet whose rules hide the sign-in checkbox, the
            // Facebook button, the sign-up link and dialog elements, and add margins around the
            // submit button. Each rule is inserted at index 0.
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
            // Only URLs with the redirect prefix are intercepted; returning false for the rest
            // lets the WebView load them normally.
            if (url.startsWith("https://app.example/redirect/")) {
                try {
                    String login = Uri.parse(url).getQueryParameter("code");
                    final ValorantWebLinkFragment fragment = reference.get();
                    if (fragment != null) {
                        fragment.onRedirected(login);
                    }
                    // Returns true even when the fragment is gone, so the redirect page is never
                    // loaded and the code is dropped.
                    return true;
                } catch (Exception e) {
                    // If reading the URL throws, returns false and the WebView loads the redirect
                    // URL itself.
                    return false;
                }
            } else {
                return false;
            }
        }
    }
}
