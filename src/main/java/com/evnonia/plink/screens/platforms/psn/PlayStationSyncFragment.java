/*
 * Screen that links a PSN account through an embedded WebView login. The presenter asks it to load
 * the authorization URL, and a WebView client inspects each navigation. When the redirect that
 * carries an authorization code arrives, the fragment switches to the analyzing view and hands the
 * code to the presenter. The presenter's result then either drives a list of analyzing items in
 * the advanced connect flow, whose completion returns through the presenter to the next signup
 * step, or simply pops the screen. Back presses first walk the WebView history and, at its start,
 * can offer linking by nickname instead.
 */
package com.evnonia.plink.screens.platforms.psn;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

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
import com.evnonia.plink.screens.platforms.psn.nickname.PlayStationNicknameFragment;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlayStationSyncFragment extends AbsLogin2WebFragment implements IPlayStationSyncView, IBackgroundCustomizable, BackClickListener {
    private static final String ARG_DISABLE_OFFER_NICKNAME_SYNC = "disableOfferNicknameSync";
    /**
     * Read once in onCreate. When true, a back press at the start of the WebView history returns
     * true without showing the nickname-offer dialog.
     */
    private boolean disableOfferNicknameSync;

    /**
     * relinkSlug may be null; the presenter then creates a new account link instead of re-linking
     * the account identified by the slug.
     */
    public static PlayStationSyncFragment newInstance(String relinkSlug, boolean disableOfferNicknameSync) {
        Bundle args = new Bundle();
        args.putString("relinkSlug", relinkSlug);
        args.putBoolean(ARG_DISABLE_OFFER_NICKNAME_SYNC, disableOfferNicknameSync);
        PlayStationSyncFragment fragment = new PlayStationSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in onCreateInternalView and cleared in onDestroyView, so WebView access is only valid
     * between those two calls.
     */
    private FragmentSimpleWebviewBinding binding;

    private MyWebViewClient myWebViewClient;
    private PlayStationSyncPresenter presenter;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments, so build it
        // through newInstance.
        final Bundle args = requireArguments();
        disableOfferNicknameSync = args.getBoolean(ARG_DISABLE_OFFER_NICKNAME_SYNC);
        final String relinkSlug = args.getString("relinkSlug");
        presenter = registerPresenter(new PlayStationSyncPresenter(relinkSlug));
    }

    @Override
    public View onCreateInternalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSimpleWebviewBinding.inflate(inflater, container, false);
        // JavaScript is required by the script that MyWebViewClient.onPageFinished runs through a
        // javascript: URL after each page load.
        binding.webView.getSettings().setJavaScriptEnabled(true);

        // The client holds this fragment only through a weak reference, and onDestroyView releases
        // it.
        myWebViewClient = new MyWebViewClient(this);
        binding.webView.setWebViewClient(myWebViewClient);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titleView and smallIcon belong to the base class and are only filled in after
        // super.onViewCreated has run.
        titleView.setText(GameSystem.PSN.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_login_v2_psn_32);
    }

    @Override
    public void loadUrl(String title, String url) {
        // The form title is always the platform display name; the title argument becomes the
        // second text, and the presenter passes a page address there.
        final String titleForm = GameSystem.PSN.getDisplayName();
        final RedirectionInfoV2 redirectionInfo = new RedirectionInfoV2(titleForm, title, R.drawable.ic_login_v2_psn_32, R.drawable.ic_login_v2_psn_72, 0xFF2A83FF);
        // Redirection views are shown before the page starts loading, and while they are visible
        // onBackPressed returns true immediately.
        showRedirectionViews(GameSystem.PSN, redirectionInfo);
        binding.webView.loadUrl(url);
    }

    @Override
    public void displayGamesAdded(int gamesCount) {
        // Called by the presenter for each PSN games-added push; the item's text is built from the
        // pushed count.
        forceAddAnalyzingItem(new SimpleAnalyzingItem(
                2,
                R.drawable.ic_v2_games,
                LoginV2Utils.createGamesItemSpannable(requireContext(), gamesCount)
        ));
    }

    @Override
    public void displayGamesReceived(List<UserGameVM> previewData, int gamesCount) {
        addGamingPreviewItem(previewData, gamesCount);
    }

    @Override
    public void displayAchievementsAdded(int achievementsCount, List<LastAchievement> lastAchievements) {
        addAchievementsItem(achievementsCount, lastAchievements);
    }

    @Override
    public void setAccountInfoSuccess(Account account, int usersCount) {
        final Navigator navigator = NavigatorHost.find(this);
        // Only the advanced flow shows result items. Any other flow pops this screen at once and
        // never calls startItemsReceiving.
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            final List<AnalyzingItem> resultMessages = new ArrayList<>();
            resultMessages.add(new SimpleAnalyzingItem(
                    1,
                    R.drawable.ic_v2_profile_created,
                    LoginV2Utils.createProfileItemSpannable(requireContext(), account)
            ));
            // The teammates row is a preview with icons when the platform has any. For example,
            // with an empty icon array and usersCount 12, it becomes the plain item whose text is
            // built from 12.
            final int[] teammatesIcons = TeammatesPreviewItem.getByGameSystem(GameSystem.PSN);
            if (teammatesIcons.length > 0) {
                resultMessages.add(new TeammatesPreviewItem(
                        usersCount, 30_000L, GameSystem.PSN, teammatesIcons
                ));
            } else {
                resultMessages.add(new SimpleAnalyzingItem(
                        7,
                        R.drawable.ic_v2_teammates,
                        LoginV2Utils.createTeammatesItemSpannable(requireContext(), usersCount)
                ));
            }
            // Hands the list to the base class; onAllItemsReceived below continues the flow.
            startItemsReceiving(resultMessages);
        } else {
            navigator.pop();
        }
    }

    @Override
    protected void onAllItemsReceived() {
        // The presenter replies with goToAccountConnected, using the account it stored when
        // linking succeeded.
        presenter.fireAllItemsReceived();
    }

    @Override
    public void setAccountInfoError(Throwable error) {
        // The error is reported first and the screen is then popped through the deferred goBack.
        StringUtils.handleError(error);
        goBack();
    }

    @Override
    public void goToAccountConnected(Account account) {
        // Moves on to the next signup fragment for the newly linked account.
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    /**
     * Called by the WebView client with the code from the redirect URL. The analyzing view is
     * shown before the request starts, so back presses already see isAnalyzingInfoVisible while
     * the request runs.
     */
    private void onRedirected(String code) {
        final AnalyzingInfoV2 analyzingInfo = new AnalyzingInfoV2(
                R.drawable.ic_login_v2_psn_72,
                getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.PSN.getDisplayName()),
                R.drawable.img_circle_psn_big,
                R.drawable.img_circle_psn_mini
        );
        showAnalayzing(analyzingInfo);
        presenter.sendPlatformInfo(code);
    }

    /**
     * Left empty, so the show and hide loading calls the presenter posts around the account
     * request change nothing here; the analyzing view is already on screen by then.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        // Background drawable supplied through IBackgroundCustomizable.
        return Optional.wrap(R.drawable.background_games_ps);
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.PSN;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true while redirection info is visible and when the nickname offer is disabled
        // at the start of history. Returns false while analyzing, after a WebView back step, and
        // after showing the offer dialog.
        if (isRedirectionInfoVisible()) {
            return true;
        } else if (isAnalyzingInfoVisible()) {
            return false;
        } else {
            // Steps back through the login page history first; the dialog is offered only when
            // there is no history left.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
                return false;
            } else {
                if (disableOfferNicknameSync) {
                    return true;
                } else {
                    // The popup event is logged each time the dialog is built, before it is shown.
                    AmplitudeEvents.logAmplitudeEvent("gaming_account_psn_popup_shown");
                    final View dialogView = View.inflate(requireActivity(), R.layout.dialog_by_nickname_offer, null);
                    final TextView dialogTitleView = dialogView.findViewById(R.id.title);
                    dialogTitleView.setText(R.string.psn_by_nickname_title);
                    final BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.LightBlueBottomSheetDialogTheme);
                    dialogView.findViewById(R.id.buttonOk).setOnClickListener(v -> {
                        dialog.dismiss();
                        // Navigation waits for postResume; openLinkByNickname then replaces this
                        // screen with the nickname screen.
                        postResume(this::openLinkByNickname);
                    });
                    dialogView.findViewById(R.id.buttonCancel).setOnClickListener(v -> {
                        dialog.dismiss();
                        // Declining the offer leaves the screen the same way a login error does.
                        goBack();
                    });
                    dialog.setContentView(dialogView);
                    dialog.show();
                    return false;
                }
            }
        }
    }

    private void goBack() {
        // The method reference evaluates NavigatorHost.find(this) now, when goBack is called; only
        // the pop itself is deferred by postResume.
        postResume(NavigatorHost.find(this)::pop);
    }

    @Override
    public void onDestroyView() {
        // Releasing first means WebView callbacks arriving after this point get null from the weak
        // reference and do nothing. The binding is dropped so the destroyed view is not held.
        myWebViewClient.release();
        myWebViewClient = null;
        binding = null;
        super.onDestroyView();
    }

    private void openLinkByNickname() {
        final Navigator navigator = NavigatorHost.find(this);
        // Popping before opening makes the nickname screen take this screen's place rather than
        // stack above it.
        navigator.pop();
        navigator.openDirect(PlayStationNicknameFragment.newInstance());
    }

    /**
     * Static and holding the fragment weakly, so the WebView's client does not keep the fragment
     * alive. Each use checks reference.get() for null.
     */
    private static class MyWebViewClient extends WebViewClientWithLogging {
        final Reference<PlayStationSyncFragment> reference;

        MyWebViewClient(PlayStationSyncFragment view) {
            super(GameSystem.PSN);
            this.reference = new WeakReference<>(view);
        }

        /**
         * Clears the weak reference, after which shouldOverrideUrlLoading still consumes matching
         * URLs but no longer calls the fragment.
         */
        void release() {
            reference.clear();
        }

        // Injects a style rule that hides the #ember27 element of the loaded page.
        @Override
        public void onPageFinished(WebView view, String url) {
            view.loadUrl("javascript:(function() {\n" +
                    "var styl832 = document.createElement('style');\n" +
                    "document.head.appendChild(styl832);\n" +
                    "var sheet11 = styl832.sheet;\n" +
                    "sheet11.insertRule('#ember27{display:none!important;}', 0);\n" +
                    "}());");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL is logged before any routing decision.
            super.logRedirect(url);
            final Uri uri = Uri.parse(url);
            final PlayStationSyncFragment fragment = reference.get();
            // Checks run in order, and each branch that returns true stops the WebView from
            // loading the URL. isHierarchical guards getQueryParameter, which throws on opaque
            // URIs such as "mailto:x". A pdr_error_code of 106 abandons the screen.
            if (uri.isHierarchical() && "106".equals(uri.getQueryParameter("pdr_error_code"))) {
                if (fragment != null) {
                    fragment.goBack();
                }
                return true;
            } else if (url.startsWith("com.scee.psxandroid.scecompcall://openexternalurl")) {
                final String externalUrl = uri.getQueryParameter("url");
                if (isWebUrl(externalUrl)) {
                    view.loadUrl(externalUrl);
                }
                return true;
            } else if (url.startsWith(IPlayStationSyncView.PS5_REDIRECT) && uri.getQueryParameter("code") != null) {
                final String code = uri.getQueryParameter("code");
                if (fragment != null) {
                    fragment.onRedirected(code);
                }
                return true;
            }
            // All other URLs load normally inside the WebView.
            return false;
        }

        private static boolean isWebUrl(String url) {
            if (url == null) {
                return false;
            }
            final String scheme = Uri.parse(url).getScheme();
            return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
        }
    }

}
