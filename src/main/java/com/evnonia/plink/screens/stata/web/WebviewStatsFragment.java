/*
 * Shows a player's per-game statistics as a web page inside a WebView and turns special page
 * navigations into native actions. The presenter is created in onCreate and asked whether the
 * viewer is the profile owner; that answer goes into the page address built in onCreateView.
 * MyWebViewClient catches page finishes and action addresses and calls back into the fragment
 * through a weak reference. Those callbacks open subscription, sync or upload screens, and those
 * screens report back through fragment results under the three request keys. A FakeProgressHandler
 * drives the loading overlay until the page settles.
 */
package com.evnonia.plink.screens.stata.web;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.evnonia.plink.R;
import com.evnonia.plink.SlugGroup;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentWebviewStatsBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.PubgNicknamePlace;
import com.evnonia.plink.screens.navigation.place.SyncPlatformPlace;
import com.evnonia.plink.screens.platforms.warzone.WarzoneSyncFragment;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.bloodhunt.BloodhuntIdFragment;
import com.evnonia.plink.screens.stata.brawlhalla.BrawlhallaIdFragment;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.StringUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WebviewStatsFragment extends BaseStatisticsFragment implements IWebviewStatsView, ICustomStatusNaviColorize,
        FakeProgressHandler.Receiver, BackClickListener {

    private static final String SUBS_GAME_REQUEST_KEY = "webstats.subs-game";
    private static final String UPLOAD_STATS_REQUEST_KEY = "webstats.upload-stats";
    private static final String UPLOAD_STATS_FORCE_REQUEST_KEY = "webstats.upload-stats-force";


    /**
     * Game and userSlug come from the arguments in onCreate and are read again each time the view
     * is rebuilt.
     */
    private SimpleGameVM game;
    private WebviewStatsPresenter presenter;
    private FragmentWebviewStatsBinding binding;
    /**
     * Created once per fragment and released only in onDestroy, so it outlives view rebuilds such
     * as the one reloadStats triggers.
     */
    private final FakeProgressHandler fakeProgressHandler = new FakeProgressHandler();
    private String userSlug;
    /**
     * Lives only while a view exists: created in onCreateView and released and nulled in
     * onDestroyView.
     */
    private MyWebViewClient myWebViewClient;


    /**
     * matchId and postSlug may be null; onCreateView then leaves them out of the page address.
     */
    public static WebviewStatsFragment newInstance(String userSlug, SimpleGameVM game, @Nullable String matchId, @Nullable String postSlug) {
        Bundle args = new Bundle();
        args.putString("userSlug", userSlug);
        args.putParcelable("game", game);
        args.putString("postSlug", postSlug);
        args.putString("matchId", matchId);
        WebviewStatsFragment fragment = new WebviewStatsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static WebviewStatsFragment newInstance(String userSlug, SimpleGameVM game) {
        return newInstance(userSlug, game, null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSlug = requireArguments().getString("userSlug");
        game = requireArguments().getParcelable("game");
        // Before registering, the presenter starts fetching teammates in its constructor.
        presenter = registerPresenter(new WebviewStatsPresenter(game, userSlug));

        // Listeners are bound to this fragment's lifecycle, and each key matches one passed to a
        // screen opened from here, so that screen's result comes back to the right handler.
        getParentFragmentManager().setFragmentResultListener(SUBS_GAME_REQUEST_KEY, this, (requestKey, result) -> {
            boolean success = result.getBoolean("success");
            onGameSubscriptionResult(success);
        });

        getParentFragmentManager().setFragmentResultListener(UPLOAD_STATS_REQUEST_KEY, this, (requestKey, result) -> {
            boolean success = result.getBoolean("success");
            onUploadScreenResult(success, false);
        });
        getParentFragmentManager().setFragmentResultListener(UPLOAD_STATS_FORCE_REQUEST_KEY, this, (requestKey, result) -> {
            boolean success = result.getBoolean("success");
            onUploadScreenResult(success, true);
        });
    }

    /**
     * Leaves the stats screen only when a forced upload failed. With success=false and forced=true
     * it pops; a failed ordinary upload or any success keeps the screen.
     */
    private void onUploadScreenResult(boolean success, boolean forced) {
        if (success || !forced) {
            return;
        }
        Navigator navigator = NavigatorHost.find(this);
        navigator.pop();
    }

    /**
     * A failed or abandoned game subscription pops the stats screen; success keeps it open.
     */
    private void onGameSubscriptionResult(boolean success) {
        if (success) {
            return;
        }
        Navigator navigator = NavigatorHost.find(this);
        navigator.pop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWebviewStatsBinding.inflate(inflater, container, false);
        // The back button goes through the activity's back handling, so onBackPressed below can
        // step the page history first.
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        displayLoading(true);
        String displayLanguage = PreferenceUtils.getDisplayLanguage(binding.getRoot().getContext());
        myWebViewClient = new MyWebViewClient(this);
        binding.webView.setWebViewClient(myWebViewClient);
        // Example: language "en", user "u1", game "g1", viewed by the owner, with matchId "42",
        // gives /en/stats/u1/g1?isMe=true&matchId=42.
        Uri.Builder uriBuilder = Uri.parse("https://stats-site.example/" + displayLanguage + "/stats/" + userSlug + "/" + game.getSlug())
                .buildUpon()
                .appendQueryParameter("isMe", String.valueOf(presenter.isMe()));

        String matchId = requireArguments().getString("matchId");
        if (matchId != null) {
            uriBuilder.appendQueryParameter("matchId", matchId);
        }
        String postSlug = requireArguments().getString("postSlug");
        if (postSlug != null) {
            uriBuilder.appendQueryParameter("postSlug", postSlug);
        }
        Uri uri = uriBuilder
                .build();
        binding.webView.loadUrl(uri.toString());
        binding.title.setText(game.getName());
        // Progress updates reach receiveProgress only after this registration, and they stop once
        // onDestroyView unregisters.
        fakeProgressHandler.registerReceiver(this);
        displayGame(game);
        return binding.getRoot();
    }

    @Override
    public void reloadStats() {
        FragmentManager fm = getParentFragmentManager();
        fm.beginTransaction().detach(this).commit();
        fm.beginTransaction().attach(this).commit();
    }

    private void displayGame(SimpleGameVM vm) {
        binding.title.setText(vm.getName());
        binding.name.setText(vm.getName());
        // No logo request is made when the logo is null or empty, and the image view keeps
        // whatever it already shows.
        if (vm.getLogo() != null && !vm.getLogo().isEmpty()) {
            ImageLoader.get()
                    .load(vm.getLogo())
                    .resize(300, 300)
                    .centerCrop()
                    .round(false)
                    .into(binding.logo);
        }
    }

    private void displayLoading(boolean loading) {
        binding.loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            fakeProgressHandler.start();
        } else {
            fakeProgressHandler.stop();
        }
    }

    /**
     * Returns false after stepping the page history back, and true when there is no history or no
     * view.
     */
    @Override
    public boolean onBackPressed() {
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return false;
        }
        return true;
    }

    private void onUnsubscribeGameRedirect() {
        presenter.unsubscribeGame();
    }

    /**
     * Only PUBG, Brawlhalla and Blood Hunt have an account-entry screen. Any other slug group does
     * nothing here. Each screen gets SUBS_GAME_REQUEST_KEY, so its outcome goes to
     * onGameSubscriptionResult.
     */
    private void onScubscribeGameRedirected() {
        SlugGroup slugGroup = SlugGroup.find(game.getSlug());
        Navigator navigator = NavigatorHost.find(this);
        switch (slugGroup) {
            case PUBG:
                PubgNicknamePlace place = new PubgNicknamePlace(game.getSlug());
                navigator.openPlace(place.setFromStats(true).setRequestKey(SUBS_GAME_REQUEST_KEY));
                break;
            case BRAWLHALLA:
                navigator.openDirect(BrawlhallaIdFragment.newInstance(game.getSlug(), SUBS_GAME_REQUEST_KEY));
                break;
            case BLOOD_HUNT:
                navigator.openDirect(BloodhuntIdFragment.newInstance(game.getSlug(), true, SUBS_GAME_REQUEST_KEY));
                break;
            default:
                break;
        }
    }


    /**
     * The page's key and value parameters arrive here as type and matchId. Only the "share" item
     * calls the presenter; "cancel" or dismissing the sheet does nothing.
     */
    private void onMatchShare(String path, String type, String matchId, String typeId) {
        List<Item<String>> items = new ArrayList<>();
        items.add(new Item("share", getString(R.string.dota_share_match_description)));
        items.add(new Item("cancel", getString(R.string.cancel)));
        View header = BottomSheetMenuDialog.createDefaultHeaderView(requireActivity(), getString(R.string.share_match));
        BottomSheetMenuDialog.create(requireActivity(), items, header, item -> {
            if ("share".equals(item.getId())) {
                presenter.shareMatch(path, type, matchId, typeId);
            }
        }, true).show();
    }

    private void onLinkAccountRedirected() {
        openPlatformSync(false);
    }

    private void onUnlinkAccountRedirected() {
    }

    /**
     * Does nothing when the game's platform id maps to no GameSystem. In full sync mode the stats
     * screen is popped first, so sync replaces it. In uploads-only mode the stats screen stays
     * underneath.
     */
    private void openPlatformSync(boolean showUploadsOnly) {
        GameSystem platform = GameSystem.getFromId(game.getPlatform());
        Navigator navigator = NavigatorHost.find(this);
        if (platform != null) {
            if (!showUploadsOnly) {
                navigator.pop();
            }
            navigator.openPlace(new SyncPlatformPlace(platform).setUpdateOnly(showUploadsOnly));
        }
    }

    /**
     * Warzone 2 gets the manual upload dialog. The request key it receives decides whether a
     * failed upload later closes this screen: the force key does, the plain key does not. Other
     * games open platform sync in uploads-only mode.
     */
    private void onUploadScreenshotRedirected(boolean forceUpload, String gameMode) {
        SlugGroup slugGroup = SlugGroup.find(game.getSlug());
        if (slugGroup == SlugGroup.WARZONE2) {
            WarzoneSyncFragment.showManual(
                    requireActivity(), game.getSlug(), game,
                    gameMode, forceUpload ? UPLOAD_STATS_FORCE_REQUEST_KEY : UPLOAD_STATS_REQUEST_KEY, "stats"
            );
        } else {
            openPlatformSync(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the weak reference and drops any pending delayed hide, so no page callback
        // reaches this fragment after its view is gone.
        myWebViewClient.release();
        myWebViewClient = null;
        fakeProgressHandler.unregisterReceiver(this);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Released here, not in onDestroyView, because the handler is shared by every view this
        // fragment creates.
        fakeProgressHandler.release();
        super.onDestroy();
    }

    @Override
    public void displayTeammates(SimpleGameVM game, List<SimpleUser> teammates) {
        binding.teammatesCounter.setCount(teammates.size());
        binding.teammatesCounter.setVisibility(teammates.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        binding.teammatesCounter.setOnClickListener(v -> {
            AmplitudeEvents.logFriendsWithThisGame(game.getName(), game.getPlatform(), "stats");
            Utils.createTeammatesDialog(requireActivity(), teammates, true, this).show();
        });
    }

    @Override
    public void displayError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin().statusBarColor(0xff15161d)
                .navigationColor(0xff15161d)
                .tabsColorDefault();
    }

    @Override
    public void receiveProgress(int percent) {
        // The percent is treated as 0..100 and scaled to a 0..1 fraction. For example, 40 shows as
        // formatted 40 and animates the bar to 0.4 with a duration argument of 1000.
        binding.percent.setText(getString(R.string.formatted_percentage, percent));
        binding.progress.changeProgressSmoothly(((float) percent) / 100, 1000);
    }

    /**
     * Static and holding only a weak reference, so the WebView's client does not keep a destroyed
     * fragment alive. Delayed work runs on the main looper, where views may be touched.
     */
    private static final class MyWebViewClient extends WebViewClient {
        /**
         * Counts every page finish during this client's life.
         */
        final AtomicInteger finished = new AtomicInteger(0);
        final Reference<WebviewStatsFragment> fragmentReference;
        final Handler handler;

        MyWebViewClient(WebviewStatsFragment fragment) {
            this.fragmentReference = new WeakReference<>(fragment);
            this.handler = new Handler(Looper.getMainLooper());
        }

        void release() {
            this.fragmentReference.clear();
            this.handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The first finish is ignored and only later ones hide the overlay. The first call
            // makes the count 1 and nothing happens; the second makes it 2 and schedules the hide
            // 500 later.
            boolean completeFirstLoad = finished.incrementAndGet() > 1;
            if (completeFirstLoad) {
                handler.postDelayed(() -> {
                    WebviewStatsFragment fragment = fragmentReference.get();
                    // The binding check covers a hide that fires after the view was torn down.
                    if (fragment != null && fragment.binding != null) {
                        fragment.displayLoading(false);
                    }
                }, 500);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebviewStatsFragment fragment = fragmentReference.get();
            Uri uri = Uri.parse(url);
            // Checked first and by substring, so any address containing share_match anywhere is
            // treated as a share, whatever its other parts.
            if (url.contains("share_match")) {
                if (fragment != null) {
                    String path = uri.getQueryParameter("path");
                    String key = uri.getQueryParameter("key");
                    String value = uri.getQueryParameter("value");
                    String typeId = uri.getQueryParameter("type_id");
                    fragment.onMatchShare(path, key, value, typeId);
                }
                return true;
            }
            // The suffix includes the host, so an address with a query string does not match. A
            // path ending in unsubscribe_game does not match the subscribe check below either,
            // because the characters before subscribe_game differ.
            if (url.endsWith("stats-site.example/link_account")) {
                if (fragment != null) {
                    fragment.onLinkAccountRedirected();
                }
                return true;
            }
            if (url.endsWith("stats-site.example/subscribe_game")) {
                if (fragment != null) {
                    fragment.onScubscribeGameRedirected();
                }
                return true;
            }
            // These checks look only at the last path segment, so host and query string do not
            // matter.
            if ("unsubscribe_game".equals(uri.getLastPathSegment())) {
                if (fragment != null) {
                    fragment.onUnsubscribeGameRedirect();
                }
                return true;
            }
            if ("unlink_account".equals(uri.getLastPathSegment())) {
                if (fragment != null) {
                    fragment.onUnlinkAccountRedirected();
                }
                return true;
            }

            if ("upload_screenshot".equals(uri.getLastPathSegment())) {
                if (fragment != null) {
                    // Forced unless empty_stats is "false" in any letter case. A missing parameter
                    // gives null and so counts as forced; "FALSE" gives false.
                    boolean forceUpload = !"false".equalsIgnoreCase(uri.getQueryParameter("empty_stats"));
                    String gameMode = uri.getQueryParameter("game_mode");
                    fragment.onUploadScreenshotRedirected(forceUpload, gameMode);
                }
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
