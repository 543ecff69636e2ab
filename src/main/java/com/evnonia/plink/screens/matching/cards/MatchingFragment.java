/*
 * Hosts the swipe-card matching screen for one game: it shows loading, card, empty and error
 * states, the boost and rewind controls, and a one-time tutorial, all driven by MatchingPresenter
 * through the IMatchingView callbacks. User actions such as swipes, button taps, dialog results,
 * activity results and subscription broadcasts are turned into presenter "fire…" calls, and the
 * presenter answers by calling the display/show methods here. The view binding exists only between
 * onCreateView and onDestroyView, so delayed work (ticks, posted tutorial steps, animations)
 * checks it for null before touching views. Boost and discount countdowns run on a main-looper
 * handler that reposts itself once a second for as long as the fragment's tick method returns
 * true.
 */
package com.evnonia.plink.screens.matching.cards;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.app.Activity.RESULT_OK;
import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_END;
import static android.widget.RelativeLayout.ALIGN_PARENT_START;
import static com.evnonia.plink.utils.ViewUtils.dpToPx;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evnonia.plink.BoostDiscount;
import com.evnonia.plink.R;
import com.evnonia.plink.SlugGroup;
import com.evnonia.plink.ab.AbEngine;
import com.evnonia.plink.content.BoostStats;
import com.evnonia.plink.content.Boosts;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.DialogBoostResultBinding;
import com.evnonia.plink.databinding.FragmentMatchingBinding;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.MissingAccountException;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.audiointro.AudioIntroPlayer;
import com.evnonia.plink.screens.matching.GameBoostState;
import com.evnonia.plink.screens.matching.boost.BoostOverDialog;
import com.evnonia.plink.screens.matching.boost.DialogUtil;
import com.evnonia.plink.screens.matching.boost.SimplePayBoostDialog;
import com.evnonia.plink.screens.matching.boost.discount.BoostDiscountDialog;
import com.evnonia.plink.screens.matching.gamification.GamificationDialog;
import com.evnonia.plink.screens.matching.liked.ManualActivity;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.AccountDetailsPlace;
import com.evnonia.plink.screens.navigation.place.GameStatsPlace;
import com.evnonia.plink.screens.navigation.place.MatchingFiltersPlace;
import com.evnonia.plink.screens.navigation.place.MatchingLikedPlace;
import com.evnonia.plink.screens.navigation.place.PubgNicknamePlace;
import com.evnonia.plink.screens.platforms.warzone.WarzoneSyncFragment;
import com.evnonia.plink.screens.pro.LikeLimitActivity;
import com.evnonia.plink.screens.pro.ProRequiredInfo;
import com.evnonia.plink.screens.pro.ProRequiredScreen;
import com.evnonia.plink.screens.pro.Style;
import com.evnonia.plink.screens.pro.rewind.RewindActivityContract;
import com.evnonia.plink.screens.pro.rewind.RewindPaywallParams;
import com.evnonia.plink.screens.pro.rewind.RewindPaywallStarter;
import com.evnonia.plink.screens.stata.bloodhunt.BloodhuntIdFragment;
import com.evnonia.plink.screens.stata.dota.DotaStataHiddenActivity;
import com.evnonia.plink.services.AndroidLocationFinder;
import com.evnonia.plink.services.LocalPushBroadcastReceiver;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AnimatorAdapter;
import com.evnonia.plink.wigets.CircleProgressBar;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the presenter's view, as the StackView's action and sliding listener, as a screen that
 * supplies its own status/navigation colours, and as a screen that can report a pro-required
 * state.
 */
public class MatchingFragment extends BaseMvpFragment implements IMatchingView, StackView.ActionListener, StackView.SlidingListener, ICustomStatusNaviColorize, ProRequiredScreen {

    /**
     * Request codes passed to the activity-result paths and matched again in onActivityResult.
     */
    private static final int REQUEST_DOTA_OPEN_STAT = 3;
    private static final int REQUEST_LIKED_MANUAL = 4;
    private static final int REQUEST_FILTERS = 13;

    /**
     * Fragment-result key shared with the nickname place: the place replies on it and the listener
     * registered in onCreate forwards success to the presenter.
     */
    private static final String PUBG_NICKNAME_REQUIRED_KEY = "matching.card.pubg-nickname";

    /**
     * Compared with gameSlug only to decide whether displayFullscreenHiddenStat appends an extra
     * help paragraph.
     */
    private static final String OVERWATCH_BNET_GAME_SLUG = "77b2f562-fe86-45c6-b722-ef1eca2e7806";
    /**
     * Fragment-result key handed to BloodhuntIdFragment; the reply on it resolves or rejects the
     * username on the presenter.
     */
    private static final String ENTER_NAME_KEY = "plink.gg.ENTER_BLOODHUNT_ID";

    /**
     * Registered in onCreate and unregistered in onDestroy, so it also receives broadcasts while
     * the view is destroyed; its handlers touch the presenter and navigator, not the binding.
     */
    private final BroadcastReceiver subscriptionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cancellation reaches the presenter only when it came from the "matching_limits"
            // flow; cancellations from other flows are ignored here.
            if ("tech.dranedor.PlinkApp.SUBSCRIPTION_CANCELLED".equals(intent.getAction())
                    && "matching_limits".equals(intent.getStringExtra("flow"))) {
                presenter.fireLimitsSubscriptionCancelled();
            }
            // A payment broadcast is forwarded with any flow value; onSubscriptionBuyed itself
            // chooses which flows it acts on.
            if ("tech.dranedor.PlinkApp.SUBSCRIPTION_ACTION_PAYED".equals(intent.getAction())) {
                String flow = intent.getStringExtra("flow");
                onSubscriptionBuyed(flow);
            }
        }
    };

    /**
     * Shared singleton player; introPlayerTag below is an identity token, so stopTag halts only
     * the audio this fragment's cards started.
     */
    private final AudioIntroPlayer introPlayer = AudioIntroPlayer.INSTANCE;
    private final Object introPlayerTag = new Object();
    /**
     * Identity tag put on the rewind popup view; findRewindPopupView finds the popup by comparing
     * child tags with ==, not by view id.
     */
    private final Object rewindViewTag = new Object();

    /**
     * Non-null only from onCreateView until onDestroyView sets it back to null; callbacks that can
     * run later test it first.
     */
    private FragmentMatchingBinding binding;

    private MatchingPresenter presenter;
    private Context application;
    private Navigator navigator;

    private String gameSlug;
    private String gameName;

    /**
     * Current user from displayUser; showBoostManualIfNeed needs it non-null to put the name into
     * the boost tip.
     */
    private User me;
    /**
     * Set once the swipe tutorial starts, which stops the boost tip from appearing on top of it in
     * the same pass.
     */
    private boolean matchingManualShowed;
    private boolean proRequired;
    /**
     * Read once in onCreate; picks the premium loading animation (loadingProLayout) or the plain
     * one (loadingLayout) for the life of this instance.
     */
    private boolean premium;

    /**
     * Card whose full stats were asked for by a non-premium user; kept until a payment broadcast
     * with the "matching_see_all_stats" flow opens its stats.
     */
    private UserCardItem seeStatsAfterPaywall;

    private ISettings settings;
    /**
     * Created with the fragment and holding it only weakly, so delayed tick messages still queued
     * do not keep a destroyed fragment alive.
     */
    private final BoostTickHandler handler = new BoostTickHandler(this);

    /**
     * Payload of a discount tick: full is the countdown's total length, used as the progress
     * denominator, and remain is the time still left, both in milliseconds.
     */
    private static final class RemainTime {
        final long full, remain;

        private RemainTime(long full, long remain) {
            this.full = full;
            this.remain = remain;
        }
    }

    /**
     * Drives one-second UI ticks on the main thread; each handled message reposts itself only when
     * the fragment's tick method returns true, which forms a self-ending chain.
     */
    private static final class BoostTickHandler extends Handler {
        final static int WHAT_BOOST = 1;
        final static int WHAT_BOOST_DISCOUNT = 2;

        final Reference<MatchingFragment> fragmentReference;

        BoostTickHandler(MatchingFragment fragment) {
            super(Looper.getMainLooper());
            this.fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // A cleared weak reference means the fragment is gone, so the message is dropped and
            // the chain stops with it.
            MatchingFragment fragment = fragmentReference.get();
            if (fragment != null) {
                switch (msg.what) {
                    case WHAT_BOOST:
                        // The same Boost object is reposted each second; its getPassedPart and
                        // getLeftDuration are read anew on every tick.
                        Boosts.Boost boost = (Boosts.Boost) msg.obj;
                        if (fragment.handleBoostTick(boost)) {
                            delayBoostUpdate(boost);
                        }
                        break;
                    case WHAT_BOOST_DISCOUNT:
                        RemainTime time = (RemainTime) msg.obj;
                        // Takes one second off before handling, matching the 1000 ms delay: full
                        // 60000 and remain 60000 become 59000, so the ring shows about 0.983 after
                        // the first tick.
                        long remain = time.remain - 1000;
                        if (fragment.handleBoostDiscountTick(time.full, remain)) {
                            delayBoostDiscount(time.full, remain);
                        }
                        break;
                }
            }
        }

        /**
         * Drops both pending tick chains; onDestroyView calls it so no tick arrives after binding
         * is null. Runnables posted with postDelayed are not removed by it.
         */
        void clean() {
            removeMessages(WHAT_BOOST_DISCOUNT);
            removeMessages(WHAT_BOOST);
        }

        /**
         * Called at the start of displayBoostState so a new state never runs next to an old chain,
         * which would tick twice per second.
         */
        void resetBoost() {
            removeMessages(WHAT_BOOST_DISCOUNT);
            removeMessages(WHAT_BOOST);
        }

        void delayBoostDiscount(long full, long remain) {
            // A fresh Message carries the RemainTime payload; handleMessage applies the one-second
            // decrement when it arrives.
            Message message = new Message();
            message.what = WHAT_BOOST_DISCOUNT;
            message.obj = new RemainTime(full, remain);
            sendMessageDelayed(message, 1000);
        }

        void delayBoostUpdate(Boosts.Boost boost) {
            Message message = new Message();
            message.what = WHAT_BOOST;
            message.obj = boost;
            sendMessageDelayed(message, 1000);
        }
    }

    /**
     * Packs all inputs into the arguments bundle so onCreate can rebuild the presenter after the
     * system recreates the fragment; a null analyticsFlow is stored as "default".
     */
    public static MatchingFragment newInstance(String gameSlug, UserGameVM game,
                                               String analyticsFlow, boolean proLimitationEnabled) {
        MatchingFragment fragment = new MatchingFragment();
        Bundle args = new Bundle();
        args.putParcelable("game", game);
        args.putString("gameSlug", gameSlug);
        if (analyticsFlow == null) {
            analyticsFlow = "default";
        }
        args.putString("analyticsFlow", analyticsFlow);
        args.putBoolean("proLimitationEnabled", proLimitationEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    public String getGameSlug() {
        return gameSlug;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = SettingsInstance.get();
        // The boost request key lives in the arguments so a recreated fragment reuses it, and
        // boost dialogs opened before recreation still deliver their results to the listener
        // below.
        if (requireArguments().containsKey("buyBoostRequestKey")) {
            buyBoostRequestKey = requireArguments().getString("buyBoostRequestKey");
        } else {
            // First creation: a random UUID gives a key no other listener on the parent fragment
            // manager uses, and it is written back into the arguments for later recreations.
            buyBoostRequestKey = UUID.randomUUID().toString();
            requireArguments().putString("buyBoostRequestKey", buyBoostRequestKey);
        }

        application = requireActivity().getApplicationContext();
        gameSlug = requireArguments().getString("gameSlug");
        // Snapshot of the premium flag; later changes to the setting do not switch the loading
        // layout of this instance.
        premium = SettingsInstance.get().supposedIsPremium();
        AndroidLocationFinder locationFinder = new AndroidLocationFinder(requireContext());
        String flow = requireArguments().getString("analyticsFlow");
        UserGameVM startGame = requireArguments().getParcelable("game");
        boolean proLimitationEnabled = requireArguments().getBoolean("proLimitationEnabled");
        // registerPresenter comes from BaseMvpFragment; the presenter gets everything from the
        // arguments plus a location finder bound to this context.
        presenter = registerPresenter(new MatchingPresenter(gameSlug, startGame, locationFinder,
                flow, proLimitationEnabled, new DefaultComponentProvider()));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tech.dranedor.PlinkApp.SUBSCRIPTION_ACTION_PAYED");
        intentFilter.addAction("tech.dranedor.PlinkApp.SUBSCRIPTION_CANCELLED");
        LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(subscriptionBroadcastReceiver, intentFilter);
        // Boost dialogs report here under buyBoostRequestKey; only a result with "success" true
        // reaches the presenter, using "count" (0 if missing) as the hours value.
        getParentFragmentManager().setFragmentResultListener(buyBoostRequestKey,
                this, (requestKey, result) -> {
                    if (result.getBoolean("success", false)) {
                        onBoostBuyed(result.getInt("count", 0));
                    }
                });
        getParentFragmentManager().setFragmentResultListener(ENTER_NAME_KEY, this,
                (requestKey, result) -> {
                    // Without a "success" entry getBoolean gives false, so a missing flag counts
                    // as username not defined.
                    if (result.getBoolean("success")) {
                        presenter.fireUsernameResolved();
                    } else {
                        presenter.fireUsernameNotDefined();
                    }
                });

        // Must be registered in onCreate, before the fragment is started, as the Activity Result
        // API requires; the launcher is used later by showBackSwipePaywall.
        rewindPaywallLauncher = registerForActivityResult(new RewindActivityContract(),
                result -> presenter.fireRewindResolved(result));

        getParentFragmentManager()
                .setFragmentResultListener(PUBG_NICKNAME_REQUIRED_KEY, this, (requestKey, result) -> {
                    // A failed or cancelled nickname entry sends nothing to the presenter.
                    if (result.getBoolean("success"))
                        presenter.firePubgVerificationDone();
                });
    }

    private String buyBoostRequestKey;
    private ActivityResultLauncher<RewindPaywallParams> rewindPaywallLauncher;
    private boolean toastClicked;

    /**
     * Receives the "count" value from the boost dialog result and hands it on as hours of boost.
     */
    private void onBoostBuyed(int hoursDuration) {
        presenter.fireBoostBuyed(hoursDuration);
    }

    @Override
    public void onDestroy() {
        // Balances the registrations made in onCreate: the rewind launcher and the local
        // subscription receiver.
        rewindPaywallLauncher.unregister();
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(subscriptionBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void displayUser(User user) {
        // Stored even when null so later tutorial checks see that no user is known.
        me = user;
        if (user != null) {
            binding.loadingProLayout.displayUser(user);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMatchingBinding.inflate(inflater, container, false);
        binding.stackView.setActionListener(this);
        binding.stackView.setSlidingListener(this);
        binding.stackView.setIntroPlayer(introPlayer, introPlayerTag);
        binding.stackView.setSettings(settings);
        // Premium loading ends through this callback: a DataTag means cards arrived, so the stack
        // is filled and tutorials may start, while any other value, such as null from the empty
        // and error screens, only hides the loading layout.
        binding.loadingProLayout.setEndingCallback(value -> {
            if (value instanceof DataTag) {
                DataTag data = (DataTag) value;
                binding.stackView.setData(data.data);
                binding.stackView.setVisibility(View.VISIBLE);

                showManualIfNeed(data.data);
                showBoostManualIfNeed(data.data);
            }
            binding.loadingProLayout.setVisibility(View.INVISIBLE);
            // The loading layout just became invisible, and getCustomStyle picks its colours from
            // that visibility.
            refreshNavigationStatusColors();

        });
        // Captured into a local so the click lambdas keep the view itself and do not read binding
        // after it is cleared.
        StackView stackView = binding.stackView;
        binding.buttonBack.setOnClickListener((view -> requireActivity().onBackPressed()));
        binding.buttonNegative.setOnClickListener((view -> stackView.swipeToLeft()));
        binding.buttonPositive.setOnClickListener((view -> stackView.swipeToRight()));
        binding.filter.setOnClickListener((view -> presenter.fireFiltersClick()));
        // The analytics call reads gameName, which is null until setupGameName has run.
        binding.likedCounter.setOnClickListener((view -> {
            AmplitudeEvents.logMyVotersStart(gameName, gameSlug);
            presenter.fireLikedClick();
        }));
        binding.buttonRewind.setOnClickListener((v) -> handleRewindClick());
        return binding.getRoot();
    }

    private void handleRewindClick() {
        // Visibility is read before hideRewindPopup removes the popup, so the presenter and the
        // analytics label ("match_missed" against "standard") still see whether the tip was on
        // screen when the click happened.
        boolean rewindHintVisible = isRewindPopupVisible();
        presenter.fireBackSwipeClick(rewindHintVisible);
        hideRewindPopup();
        UserGameVM game = presenter.getGame();
        if (game != null) {
            AmplitudeEvents.logRewindClick(rewindHintVisible ? "match_missed" : "standard", game.getName(),
                    game.getPlatform());
        }
    }

    private void hideRewindPopup() {
        View rewindPopup = findRewindPopupView();
        if (rewindPopup != null && binding != null) {
            // Listeners are cleared before removal so the detached popup keeps no reference to
            // this fragment's lambdas.
            rewindPopup.setOnClickListener(null);
            View skipButton = rewindPopup.findViewById(R.id.buttonSkip);
            skipButton.setOnClickListener(null);
            binding.getRoot().removeView(rewindPopup);
        }
    }

    private boolean isRewindPopupVisible() {
        return findRewindPopupView() != null;
    }

    @Nullable
    private View findRewindPopupView() {
        if (binding == null) {
            return null;
        }
        ViewGroup rootView = binding.getRoot();
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View child = rootView.getChildAt(i);
            if (child.getTag() == rewindViewTag) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void displayRewindPopup(boolean visible) {
        // Returns early when the popup is already in the requested state, so repeated calls never
        // stack a second popup.
        if (visible == isRewindPopupVisible()) {
            return;
        }
        if (!visible) {
            hideRewindPopup();
            return;
        }
        ViewGroup rootView = binding.getRoot();
        Context context = rootView.getContext();
        // Inflated with the root as parent for layout parameters but not attached; it is added
        // below with RelativeLayout rules so it sits at the bottom start.
        View rewindTip = LayoutInflater.from(context).inflate(R.layout.content_rewind_popup, rootView, false);
        rewindTip.setAlpha(0);
        rewindTip.setTag(rewindViewTag);
        rewindTip.setOnClickListener(v -> handleRewindClick());
        rewindTip.findViewById(R.id.buttonSkip).setOnClickListener(v -> hideRewindPopup());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_START);
        // Places the popup start 8 dp before the rewind button's left edge relative to the root: a
        // button left of 200 px with 8 dp = 16 px gives a 184 px start margin.
        params.setMarginStart(ViewUtils.getRelativeLeft(binding.buttonRewind, rootView) - dpToPx(context, 8));
        params.bottomMargin = dpToPx(context, 56);
        rootView.addView(rewindTip, params);
        // Starts at alpha 0 and fades in over one second after a 250 ms delay.
        rewindTip.animate().alpha(1).setDuration(1000).setStartDelay(250).start();

        UserGameVM game = presenter.getGame();
        if (game != null) {
            AmplitudeEvents.logRewindTipShown(game.getName(), game.getPlatform());
        }

    }

    @Override
    public void showBackSwipePaywall(UserCardItem currentUser, List<MatchingItem> openedProfiles,
                                     boolean replicateBackSwipe) {
        UserGameVM game = presenter.getGame();
        // When replicateBackSwipe is true the opened profiles are passed as null instead of the
        // list.
        new RewindPaywallStarter().startRewindPaywall(requireContext(), rewindPaywallLauncher,
                settings, currentUser, replicateBackSwipe ? null : openedProfiles, game);
    }

    @Override
    public void displayMatchingWithBackSwipeAnimation(List<MatchingItem> data, boolean animate) {
        StackView stackView = binding.stackView;
        // Posted so the data change runs after the current pass of the message loop; the lambda
        // uses the captured stackView, not binding.
        binding.stackView.post(() -> stackView.setDataWithBackSwipeAnimation(data, animate));
    }

    @Override
    public void showGamification() {
        GamificationDialog dialog = GamificationDialog.newInstance();
        dialog.show(getParentFragmentManager(), "gamificaion");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops only audio started under this fragment's tag when it leaves the foreground.
        introPlayer.stopTag(introPlayerTag);
    }

    @Override
    public void onDestroyView() {
        // Teardown order: stop audio, cancel tick messages, release the stack view, detach the
        // loading callback, then clear binding, which is what later callbacks test.
        introPlayer.stopTag(introPlayerTag);
        handler.clean();
        binding.stackView.destroy();
        binding.loadingProLayout.setEndingCallback(null);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void openLiked(String gameSlug, UserGameVM game) {
        NavigatorHost.find(this).openPlace(new MatchingLikedPlace(gameSlug)
                .setGame(game != null ? game.simplify() : null)
        );
    }


    @Override
    public void startLikedManual() {
        Intent manual = new Intent(requireActivity(), ManualActivity.class);
        startActivityForResult(manual, REQUEST_LIKED_MANUAL);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Casts the context to Activity, so the fragment must be attached to an Activity.
        navigator = NavigatorHost.find((Activity) context);
    }

    @Override
    public void startFiltersManager(String gameSlug) {
        // The filters place reports back under REQUEST_FILTERS, handled in onActivityResult.
        navigator.openPlace(new MatchingFiltersPlace(gameSlug)
                .targetTo(this, REQUEST_FILTERS));
    }

    private boolean hasLocationPermission() {
        return ActivityCompat.checkSelfPermission(requireActivity(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void showLoading() {
        binding.emptyList.setVisibility(View.GONE);
        binding.stackView.setVisibility(View.INVISIBLE);
        binding.buttonsLayout.setVisibility(View.INVISIBLE);
        // Premium users get the premium loading layout, whose visibility changes the status and
        // navigation colours, hence the refresh; others get the plain loading layout.
        if (premium) {
            binding.loadingProLayout.setVisibility(View.VISIBLE);
            binding.loadingProLayout.startAnimation();
            refreshNavigationStatusColors();
        } else {
            binding.loadingLayout.setVisibility(View.VISIBLE);
            binding.loadingLayout.startAnimation();
        }
    }

    @Override
    public void setMatchingFilter(boolean glowOnceIfChanged, boolean enabled) {
        // Only the enabled flag changes the icon.
        binding.filter.setImageResource(enabled ?
                R.drawable.ic_matching_filter_enabled : R.drawable.ic_matching_filter_disabled);
    }

    @Override
    public void displaySwipeCount(int swipeCount, boolean noSwipesLeft) {
    }

    @Override
    public ProRequiredInfo getProRequiredInfo() {
        // proRequired is set by showProLimitation; the title, image and button resources are
        // fixed.
        return new ProRequiredInfo(proRequired)
                .setTitle(R.string.soft_2_matching_title)
                .setImage(R.drawable.img_soft_2_universal)
                .setButtonText(R.string.soft_2_trial_button);
    }

    @Override
    public void showBoostDiscount(UserGameVM game, BoostDiscount discount) {
        Calendar calendar = Calendar.getInstance();
        // Expiry is now plus getBoostDiscountExpiration milliseconds, cast to int for
        // Calendar.add.
        calendar.add(Calendar.MILLISECOND, (int) settings.getBoostDiscountExpiration());
        BoostDiscountDialog.newInstance(discount, buyBoostRequestKey, calendar.getTime(), game)
                .show(getParentFragmentManager(), "boost-discount");
    }

    @Override
    public void showBloodHuntIdRequired(String slug) {
        // BloodhuntIdFragment answers on ENTER_NAME_KEY, handled in onCreate.
        NavigatorHost.find(this).openDirect(BloodhuntIdFragment.newInstance(slug, true, ENTER_NAME_KEY));
    }

    @Override
    public void displayRewindAwailable(boolean rewindAwailable) {
        binding.buttonRewind.setEnabled(rewindAwailable);
        // Disabled rewind stays visible but dimmed to a quarter opacity.
        binding.buttonRewind.setAlpha(rewindAwailable ? 1f : 0.25f);
    }

    @Override
    public void showLikeLimitPaywall(SimpleUser user, Date limitExpiration) {
        Activity activity = requireActivity();
        // Delay in whole seconds until the limit ends: an expiration 90500 ms away schedules the
        // notification in 90 seconds, since integer division drops the rest.
        LocalPushBroadcastReceiver.scheduleMatchingFreeSwipesNotification(activity,
                (limitExpiration.getTime() - new Date().getTime()) / 1000);
        startActivity(LikeLimitActivity.newIntent(activity, user, limitExpiration,
                "swipe_limit_main"));
        // Fade transitions replace the default activity animation for the paywall.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void showBuyBoostDialog(UserGameVM game, boolean used, int hoursDuration) {
        // A used boost gets the "boost over" dialog, otherwise the purchase dialog; both reply on
        // buyBoostRequestKey.
        if (used) {
            BoostOverDialog.newInstance(game, buyBoostRequestKey).show(getParentFragmentManager(), "boost-over");
        } else {
            SimplePayBoostDialog.newInstance(game, buyBoostRequestKey, hoursDuration)
                    .show(getParentFragmentManager(), "boost-buy");
        }
        // The game is dereferenced here, so callers must pass a non-null game.
        AmplitudeEvents.logBoostPaywallView(used ? "used" : "standard", game.getName(), game.getPlatform());
    }

    @Override
    public void showBoostStats(BoostStats got, UserGameVM game) {
        if (game != null) {
            AmplitudeEvents.logBoostSuccess(game.getName(), game.getPlatform(),
                    got.getLikes(), got.getMatches(),
                    got.getAvatars().size(), got.getMultiplier());
        }

        Activity activity = requireActivity();
        DialogBoostResultBinding resultBinding = DialogBoostResultBinding.inflate(LayoutInflater.from(activity));
        // The logo is loaded only when the game and a non-empty logo URL are present.
        if (game != null && game.getLogo() != null && game.getLogo().length() > 0) {
            ImageLoader.get().load(game.getLogo())
                    .resize(200, 200).centerCrop().round().into(resultBinding.logo);
        }
        int avatarSize = dpToPx(activity, 90);
        // Negative start margin makes each avatar after the first overlap the previous one by 32
        // dp: three 90 dp avatars take 90 + 58 + 58 = 206 dp.
        int avatarOverlap = -dpToPx(activity, 32);
        for (int i = 0; i < got.getAvatars().size(); i++) {
            String avatar = got.getAvatars().get(i);
            ImageView imageView = new ImageView(activity);
            final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(avatarSize, avatarSize);
            // The first avatar gets no offset so the row starts flush.
            lp.setMarginStart(i == 0 ? 0 : avatarOverlap);
            resultBinding.avatarsLayout.addView(imageView, lp);
            ImageLoader.get().load(avatar)
                    .resize(500, 500)
                    .centerCrop().round().into(imageView);
        }

        resultBinding.buttonHint.setText(
                new SpannableBuilder()
                        .append(getString(R.string.boost_click_to_more),
                                getString(R.string.boost_click_to_more_bold),
                                new StyleSpan(Typeface.BOLD))
                        .create());

        // The result ring fills to 100% over two seconds.
        resultBinding.progress.setValueSmoothly(1f, 2000);

        final Dialog infoDialog = new AlertDialog.Builder(activity)
                .setView(resultBinding.getRoot())
                .show();

        resultBinding.buttonOk.setOnClickListener((v) -> infoDialog.dismiss());
        // Re-boost closes the dialog first, then asks the presenter to start the boost flow again.
        resultBinding.buttonBoost.setOnClickListener((v) -> {
            infoDialog.dismiss();
            presenter.fireReBoostClick();
        });
        DialogUtil.configBoostDialog(infoDialog, activity);
    }

    @Override
    public void displayBoostState(GameBoostState state, BoostDiscount boostDiscount,
                                  long initialDiscountTime, long discountTimeLeft) {
        // Cancels any running tick chain before choosing the new state, since each branch may
        // start its own.
        handler.resetBoost();
        Boosts.Boost boost = state.getBoost();
        binding.buttonBoost.setVisibility(state.isReady() ? View.VISIBLE : View.INVISIBLE);
        // Active boost: purple lightning, progress ring instead of count, and a tap shows the live
        // remaining time.
        if (boost != null && boost.isActive()) {
            final float value = (float) boost.getPassedPart();
            binding.boostLightning.setColorFilter(0xff854cfe);
            binding.boostCount.setVisibility(View.GONE);
            binding.boostProgress.setVisibility(View.VISIBLE);
            binding.boostProgress.setValue(value);
            binding.buttonBoost.setOnClickListener((view) -> showBootTime(boost));
            // When under a quarter has passed, the ring is animated toward full for one second;
            // the tick one second later sets it back to the real passed part.
            if (value < 0.25f) {
                binding.boostProgress.setValueSmoothly(1f, 1000);
            }
            handler.delayBoostUpdate(boost);
        } else {
            // Unused boosts remain: white lightning, the count shown, and a tap asks for
            // activation confirmation.
            if (state.getBoostsLeft() > 0) {
                binding.boostLightning.setColorFilter(0xffffffff);
                binding.boostProgress.setVisibility(View.GONE);
                binding.boostCount.setVisibility(View.VISIBLE);
                binding.boostCount.setText(String.valueOf(state.getBoostsLeft()));
                binding.buttonBoost.setOnClickListener((view) -> showActivateBoostConfirmation(state.getHoursDuration()));
            } else if (discountTimeLeft > 0 && boostDiscount != null) {
                handler.delayBoostDiscount(initialDiscountTime, discountTimeLeft);
                binding.boostCount.setVisibility(View.GONE);
                binding.boostProgress.setVisibility(View.VISIBLE);
                binding.boostProgress.setValue((float) discountTimeLeft / initialDiscountTime);
                binding.boostLightning.setColorFilter(0xff854cfe);
                binding.buttonBoost.setOnClickListener((view) -> onBoostDiscountClick(boostDiscount));
            } else {
                // Fallback buy button: shown only when the "profile-boost" feature flag is on and
                // the state is ready, overriding the visibility set above.
                boolean boostVisible = AbEngine.Companion.isFeatureFlagOn("profile-boost");
                binding.boostLightning.setColorFilter(0xffffffff);
                binding.buttonBoost.setVisibility(boostVisible && state.isReady() ? View.VISIBLE : View.INVISIBLE);
                binding.buttonBoost.setOnClickListener((view) -> onInitialBuyBoostClick(state.getHoursDuration()));
                binding.boostProgress.setVisibility(View.GONE);
                binding.boostCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing when the presenter has no game yet.
     */
    private void onBoostDiscountClick(BoostDiscount discount) {
        UserGameVM game = presenter.getGame();
        if (game != null) {
            showBoostDiscount(game, discount);
        }
    }

    /**
     * Returns true to keep ticking while time remains; at zero or below it tells the presenter the
     * discount expired and ends the chain.
     */
    private boolean handleBoostDiscountTick(long full, long remain) {
        if (remain > 0) {
            binding.boostProgress.setValue((float) remain / full);
            return true;
        }
        presenter.fireBoostDiscountExpired();
        return false;
    }

    private boolean isBoostTipVisible() {
        // Same tag scan as the rewind popup, looking for the boost tip added by
        // showBoostManualIfNeed.
        if (binding != null) {
            ViewGroup rootView = binding.getRoot();
            for (int i = 0; i < rootView.getChildCount(); i++) {
                View child = rootView.getChildAt(i);
                if (child.getTag() == boostViewTag) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onInitialBuyBoostClick(int hoursDuration) {
        UserGameVM game = presenter.getGame();
        if (game != null) {
            // Records whether the boost tip was on screen when the buy button was tapped, then
            // opens the purchase dialog as not used.
            AmplitudeEvents.logBoostClick(isBoostTipVisible(), game.getName(), game.getPlatform());
            showBuyBoostDialog(game, false, hoursDuration);
        }
    }

    private void showBootTime(Boosts.Boost boost) {
        Activity activity = requireActivity();
        View root = View.inflate(activity, R.layout.dialog_boost_time, null);
        Dialog infoDialog = new AlertDialog.Builder(activity)
                .setView(root)
                .show();
        DialogUtil.configBoostDialog(infoDialog, activity);
        UserGameVM game = presenter.getGame();
        if (game != null) {
            // Remaining time is logged in seconds.
            AmplitudeEvents.logBoostStatus(game.getName(), game.getPlatform(), boost.getLeftDuration() / 1000);
            if (game.getLogo() != null && game.getLogo().length() > 0) {
                ImageLoader.get().load(game.getLogo())
                        .resize(200, 200).centerCrop().round()
                        .into((ImageView) root.findViewById(R.id.logo));
            }
        }
        // Refreshes the dialog once a second from the live boost values and dismisses it when the
        // remaining time runs out.
        CountDownTimer timer = new CountDownTimer(boost.getLeftDuration(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                final float value = (float) boost.getPassedPart();
                ((CircleProgressBar) root.findViewById(R.id.progress)).setValue(value);
                ((TextView) root.findViewById(R.id.title)).setText(activity.getString(R.string.boost_time_left_title, TimeUtil.formatDuration(millisUntilFinished)));
                ((TextView) root.findViewById(R.id.summary)).setText(R.string.boost_time_left_summary);
            }

            @Override
            public void onFinish() {
                infoDialog.dismiss();
            }
        };
        timer.start();
        root.findViewById(R.id.buttonOk).setOnClickListener((view -> infoDialog.dismiss()));
        // Dismissal by any route cancels the timer, so onTick never updates a closed dialog.
        infoDialog.setOnDismissListener((dialog -> timer.cancel()));
    }

    @Override
    public void showActivateBoostConfirmation(int hoursDuration) {
        UserGameVM game = presenter.getGame();
        FragmentActivity activity = requireActivity();
        // Without a game nothing is shown; the name is needed for the description.
        if (game != null) {
            View root = View.inflate(activity, R.layout.dialog_activate_boost, null);
            Dialog infoDialog = new AlertDialog.Builder(activity)
                    .setView(root)
                    .show();
            DialogUtil.configBoostDialog(infoDialog, activity);
            if (game.getLogo() != null && game.getLogo().length() > 0) {
                ImageLoader.get().load(game.getLogo())
                        .resize(200, 200).centerCrop().round()
                        .into((ImageView) root.findViewById(R.id.logo));
            }
            // hoursDuration chooses the plural form and is also a format argument after the game
            // name.
            String summary = getResources().getQuantityString(R.plurals.boost_by_game_description,
                    hoursDuration, game.getName(), hoursDuration);
            ((TextView) root.findViewById(R.id.summary)).setText(summary);
            root.findViewById(R.id.buttonCancel).setOnClickListener((v) -> infoDialog.dismiss());
            root.findViewById(R.id.buttonBoost).setOnClickListener((v) -> {
                infoDialog.dismiss();
                // Activation is sent with the "cards" source only after the user confirms.
                presenter.fireActivateBoostClick("cards");
            });
        }
    }

    private boolean handleBoostTick(Boosts.Boost boost) {
        // A destroyed view returns false, which stops the tick chain without calling the
        // presenter.
        if (binding != null) {
            if (boost.getLeftDuration() > 0) {
                binding.boostProgress.setValue((float) boost.getPassedPart());
                return true;
            } else {
                // Expiry is reported once, because returning false ends reposting.
                presenter.fireBoostExpired(boost);
                return false;
            }
        }
        return false;
    }

    @Override
    public void showProLimitation(boolean enabled) {
        // Stores the flag read by getProRequiredInfo and asks the host activity to resync its UI
        // with this fragment.
        proRequired = enabled;
        if (getActivity() instanceof TabsActivity) {
            TabsActivity activity = (TabsActivity) getActivity();
            activity.syncUIWithAttachedFragment();
        }
    }

    @Override
    public void displayMatching(List<MatchingItem> data) {
        binding.emptyList.setVisibility(View.GONE);
        binding.buttonsLayout.setVisibility(View.VISIBLE);
        // For premium the data goes into a DataTag and reaches the stack through the loading
        // layout's ending callback after its animation stops; otherwise it is shown at once.
        if (premium) {
            binding.loadingProLayout.stopAnimation(new DataTag(data));
            refreshNavigationStatusColors();
        } else {
            binding.stackView.setData(data);
            binding.stackView.setVisibility(View.VISIBLE);
            binding.loadingLayout.setVisibility(View.INVISIBLE);
            binding.loadingLayout.stopAnimation();
            // showManualIfNeed runs first so a started swipe tutorial sets matchingManualShowed
            // and keeps the boost tip away.
            showManualIfNeed(data);
            showBoostManualIfNeed(data);
        }
        // The stats-upload toast is offered on every card load for the WARZONE2 slug group until
        // the user taps or closes it once.
        if (!toastClicked) {
            if (SlugGroup.find(gameSlug) == SlugGroup.WARZONE2) {
                showWarzoneToast();
            }
        }
    }

    private void showWarzoneToast() {
        final View layout = binding.toastLayout;
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener((view) -> {
            view.setVisibility(View.GONE);
            // Tapping the toast body also marks it handled before opening the sync screen.
            toastClicked = true;
            openWarzoneSync();
        });
        binding.toastText.setText(R.string.matching_upload_stats_notification);
        binding.buttonToastClose.setOnClickListener((view -> {
            toastClicked = true;
            layout.setVisibility(View.GONE);
        }));
    }

    private void openWarzoneSync() {
        UserGameVM game = presenter.getGame();
        WarzoneSyncFragment.showManual(requireActivity(), gameSlug, game != null ? game.simplify() : null, null, null, "mm");
    }

    /**
     * Wraps the card list so the ending callback can tell a real result from the null passed by
     * the empty and error states.
     */
    private static final class DataTag {
        final List<MatchingItem> data;

        DataTag(List<MatchingItem> data) {
            this.data = data;
        }
    }

    private final Object boostViewTag = new Object();

    private void showBoostManualIfNeed(List<MatchingItem> data) {
        // Skipped while the swipe tutorial runs in the same load.
        if (matchingManualShowed) {
            return;
        }
        UserGameVM game = presenter.getGame();
        // Needs cards, a game, the current user and a live view; any missing one skips the tip
        // silently.
        if (data.size() > 0 && game != null && me != null && binding != null) {
            if (settings.needToShowBoostTutorial()) {
                AmplitudeEvents.logBoostTipShown(game.getName(), game.getPlatform());
                final ViewGroup rootView = binding.getRoot();
                final Context context = rootView.getContext();
                final View view = LayoutInflater.from(context)
                        .inflate(R.layout.content_matching_manual_boost, rootView, false);
                view.setAlpha(0);
                view.setTag(boostViewTag);
                ((TextView) view.findViewById(R.id.name)).setText(StringUtils.withoutTag(me.getName()));
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(ALIGN_PARENT_BOTTOM);
                params.addRule(ALIGN_PARENT_END);
                // End margin puts the tip's right edge 56 dp past the boost button's left edge:
                // root 400 px, button left 320 px, 56 dp = 56 px gives 24 px.
                params.setMarginEnd(rootView.getWidth() - ViewUtils.getRelativeLeft(binding.buttonBoost, rootView) - dpToPx(context, 56));
                params.bottomMargin = dpToPx(context, 56);
                rootView.addView(view, params);
                // Fades in over one second after 250 ms, stays two seconds, fades out for one
                // second, then removes itself from the root.
                view.animate().alpha(1).setDuration(1000).setStartDelay(250)
                        .setListener(new AnimatorAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                view.animate().alpha(0).setDuration(1000).setStartDelay(2000)
                                        .setListener(new AnimatorAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                rootView.removeView(view);
                                            }
                                        })
                                        .start();
                            }
                        })
                        .start();
            }
        }
    }

    private void showManualIfNeed(List<MatchingItem> data) {
        // Starts the three-step tutorial (like, dislike, filter) only for a non-empty list when
        // settings ask for it.
        if (data.size() > 0 && settings.needToShowMatchingTutorial()) {
            matchingManualShowed = true;
            startManualPositive();
        }
    }

    private void startManualPositive() {
        if (binding == null) {
            return;
        }
        // A full-screen blocker takes touches for the whole tutorial; the last step, or an early
        // exit, hides it.
        binding.preventClicksView.setVisibility(View.VISIBLE);
        final ViewGroup rootView = binding.getRoot();
        final View view = LayoutInflater.from(requireActivity())
                .inflate(R.layout.content_matching_manual_positive, rootView, false);
        rootView.addView(view);
        // Layout params are changed after addView; they are the params made by inflating against
        // rootView, so the RelativeLayout rules still apply at the next layout pass.
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_END);
        // End margin aligns the hint's right edge with the positive button's left edge.
        params.setMarginEnd(rootView.getWidth() - ViewUtils.getRelativeLeft(binding.buttonPositive, rootView));
        params.bottomMargin = dpToPx(requireActivity(), 16);
        view.animate().alpha(1).setDuration(1000).setStartDelay(250).start();
        // The stack animates a fake right drag; when it ends the hint fades out and the dislike
        // step follows one second later.
        binding.stackView.fakeDragRight(() -> {
            view.animate().alpha(0).setDuration(1000).setStartDelay(1000)
                    .setListener(new AnimatorAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            rootView.removeView(view);
                        }
                    })
                    .start();
            // Posted as a plain runnable on the tick handler, which clean() does not remove; the
            // binding and notAdded checks in the next step cover a view destroyed in between.
            handler.postDelayed(this::startManualNegative, 1000);
        });
    }

    private void startManualNegative() {
        if (binding == null) {
            return;
        }
        // When notAdded() is true the chain stops here and the click blocker is hidden so the
        // screen stays usable.
        if (notAdded()) {
            binding.preventClicksView.setVisibility(View.GONE);
            return;
        }
        final ViewGroup rootView = binding.getRoot();
        final View view = LayoutInflater.from(requireActivity())
                .inflate(R.layout.content_matching_manual_negative, rootView, false);
        rootView.addView(view);
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.addRule(ALIGN_PARENT_BOTTOM);
        // Start margin places the hint just right of the negative button: its left edge plus its
        // width.
        params.setMarginStart(ViewUtils.getRelativeLeft(binding.buttonNegative, rootView) + binding.buttonNegative.getWidth());
        params.bottomMargin = dpToPx(requireActivity(), 16);
        view.animate().alpha(1).setDuration(1000).setStartDelay(250).start();
        binding.stackView.fakeDragLeft(() -> {
            view.animate().alpha(0).setDuration(1000).setStartDelay(1000)
                    .setListener(new AnimatorAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            rootView.removeView(view);
                        }
                    })
                    .start();
            // After the fake left drag the filter step follows one second later.
            handler.postDelayed(this::startFilterManual, 1000);
        });
    }

    private void startFilterManual() {
        if (binding == null) {
            return;
        }
        View preventClicksView = binding.preventClicksView;
        if (notAdded()) {
            preventClicksView.setVisibility(View.GONE);
            return;
        }
        final ViewGroup rootView = binding.getRoot();
        final View view = LayoutInflater.from(requireActivity())
                .inflate(R.layout.content_matching_manual_filter, rootView, false);
        rootView.addView(view);
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.addRule(ALIGN_PARENT_END);
        // End margin aligns the hint's right edge with the filter icon's left edge, 56 dp from the
        // top.
        params.setMarginEnd(rootView.getWidth() - ViewUtils.getRelativeLeft(binding.filter, rootView));
        params.topMargin = dpToPx(requireActivity(), 56);
        view.animate().alpha(1).setDuration(1000).setStartDelay(250).setListener(new AnimatorAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().alpha(0).setDuration(1000).setStartDelay(2000).setListener(new AnimatorAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rootView.removeView(view);
                        // Last step of the tutorial: touches are released only after the filter
                        // hint has faded out.
                        preventClicksView.setVisibility(View.GONE);
                    }
                }).start();
            }
        }).start();

    }

    @Override
    public void displayNoMatchingLeft(boolean filtersApplied) {
        // The retry button is shown only when filters are applied, and then acts as a filter
        // reset.
        binding.buttonRetry.setVisibility(filtersApplied ? View.VISIBLE : View.INVISIBLE);
        binding.buttonRetry.setText(R.string.button_reset);
        binding.buttonRetry.setOnClickListener((view) -> presenter.fireResetFiltersClick());
        binding.congatulation.setText(filtersApplied ? R.string.oops : R.string.congratulations);
        binding.emptyText.setText(filtersApplied ? R.string.no_filter_matches : R.string.empty_matches_text);
        binding.matchingImg.setImageResource(R.drawable.placeholder_matching);
        binding.buttonsLayout.setVisibility(View.INVISIBLE);
        binding.emptyList.setVisibility(View.VISIBLE);
        if (premium) {
            // Null tells the premium ending callback that there are no cards to show.
            binding.loadingProLayout.stopAnimation(null);
            refreshNavigationStatusColors();
        } else {
            binding.loadingLayout.setVisibility(View.INVISIBLE);
            binding.loadingLayout.stopAnimation();
        }
        binding.stackView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    private void goToPlatformLinking(GameSystem system) {
        navigator.openPlace(new AccountDetailsPlace(system).setGoLinkingInstantly(true).setFlow("matching"));
    }

    @Override
    public void displayFullscreenMatchingError(Throwable error) {
        binding.stackView.setVisibility(View.INVISIBLE);

        // A missing account whose platform id maps to a GameSystem offers linking; any other error
        // offers a reload.
        if (error instanceof MissingAccountException && GameSystem.getFromId(((MissingAccountException) error).getPlatform()) != null) {
            binding.buttonRetry.setText(R.string.attach_platform);
            binding.buttonRetry.setOnClickListener((view) -> goToPlatformLinking(GameSystem.getFromId(((MissingAccountException) error).getPlatform())));

            displayFullscreenMatchingError(R.string.matching_missing_account_title, getString(R.string.matching_missing_account_summary), R.drawable.attach_desktop);
        } else {
            binding.buttonRetry.setText(R.string.retry);
            // Retry asks the presenter to load cards again.
            binding.buttonRetry.setOnClickListener((view) -> presenter.requestCards());

            displayFullscreenMatchingError(R.string.something_went_wrong, getString(R.string.no_data_for_session), R.drawable.placeholder_error);
        }
    }

    @Override
    public void displayFullscreenHiddenStat(Throwable ignored) {
        // The extra help paragraph is appended, after a blank line, only when gameSlug equals
        // OVERWATCH_BNET_GAME_SLUG.
        displayFullscreenMatchingError(R.string.hidden_stat,
                getString(R.string.make_stat_public)
                        + (OVERWATCH_BNET_GAME_SLUG.equals(gameSlug) ? "\n\n" + getString(R.string.overwatch_hidden_stat_manual) : ""), R.drawable.attach_desktop);
    }

    /**
     * Shared layout for error-like states: title, summary, image and visible retry button, with
     * the swipe buttons hidden and loading stopped. Callers set the retry text and action
     * themselves.
     */
    private void displayFullscreenMatchingError(int title, String summary, int image) {
        binding.congatulation.setText(title);
        binding.emptyText.setText(summary);
        binding.buttonRetry.setVisibility(View.VISIBLE);
        binding.matchingImg.setImageResource(image);
        binding.buttonsLayout.setVisibility(View.INVISIBLE);
        binding.emptyList.setVisibility(View.VISIBLE);
        if (premium) {
            binding.loadingProLayout.stopAnimation(null);
            refreshNavigationStatusColors();
        } else {
            binding.loadingLayout.setVisibility(View.GONE);
            binding.loadingLayout.stopAnimation();
        }
    }

    @Override
    public void showPubgVerificationIsNeeded() {
        NavigatorHost.find(this).openPlace(
                new PubgNicknamePlace(gameSlug)
                        .setRequestKey(PUBG_NICKNAME_REQUIRED_KEY));
    }

    @Override
    public void showDotaHiddenStat() {
        Intent intent = DotaStataHiddenActivity.newIntent(requireActivity());
        startActivityForResult(intent, REQUEST_DOTA_OPEN_STAT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for all three request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_FILTERS:
                presenter.applyFilters();
                break;
            case REQUEST_DOTA_OPEN_STAT:
                presenter.fireDotaVerificationDone();
                break;
            case REQUEST_LIKED_MANUAL:
                AmplitudeEvents.logMyVotersTry(gameName, gameSlug);
                presenter.fireLikedManualShowed();
                break;
        }
    }

    @Override
    public void showUpdateGoogleServicesMessage() {
        // Uses the application context so the toast does not depend on the fragment's activity.
        Toast.makeText(application, R.string.update_play_services, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUrl(String url) {
        // The URL is opened through UiUtil.safeStartActivity with a plain VIEW intent.
        UiUtil.safeStartActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void offerPayProAccount(PayProItem.Style style) {
        // Only a TabsActivity host can show the pro offer, always with the "adinmatch" flow.
        if (getActivity() instanceof TabsActivity) {
            TabsActivity tabsActivity = (TabsActivity) requireActivity();
            tabsActivity.offerPayProAccount("adinmatch");
        }
    }

    @Override
    public void displayLikedCount(int likedCount) {
        // The counter is hidden when the count is zero or below.
        binding.likedCounter.setVisibility(likedCount > 0 ? View.VISIBLE : View.GONE);
        binding.likedCounter.setCount(likedCount);
    }

    @Override
    public void showLimitsPaywall() {
        if (getActivity() instanceof TabsActivity) {
            TabsActivity activity = (TabsActivity) getActivity();
            // Uses the "matching_limits" flow, the same flow the receiver checks for
            // cancellations.
            activity.offerPayProAccount("matching_limits", Style.LIMITS);
        }
    }

    @Override
    public void goBack() {
        Navigator navigator = NavigatorHost.find(MatchingFragment.this);
        try {
            // If popping throws, the pop is posted again to run on a later pass of the message
            // loop.
            navigator.pop();
        } catch (Exception ex) {
            new Handler().post(navigator::pop);
        }
    }

    @Override
    public void setupGameName(String gameName) {
        this.gameName = gameName;
        binding.toolbarTitle.setText(gameName);
    }

    @Override
    public void showMatchingSuccessInfo() {
        // The hint setting is marked before the dialog opens; the dialog cannot be cancelled and
        // closes only through its "got it" button.
        SettingsInstance.get().setSuccessfullMatchingHintRequired(true);
        new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
                .setView(View.inflate(requireActivity(), R.layout.dialog_great_choice, null))
                .setPositiveButton(getString(R.string.got_it), null)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onSeeMoreStatsClick(UserCardItem user) {
        UserGameVM game = user.getGame();
        if (game == null) {
            return;
        }
        AmplitudeEvents.logStatsClick(game.getName(), game.getPlatform(), false, "matching_see_all_stats");
        // Premium is read live from settings here, not from the premium field taken in onCreate.
        if (settings.supposedIsPremium()) {
            NavigatorHost.find(this).openPlace(new GameStatsPlace(user.getUser().getSlug(), game));
        } else {
            // Remembered so a successful purchase can open these stats; the activity is cast to
            // TabsActivity without a check.
            seeStatsAfterPaywall = user;
            ((TabsActivity) requireActivity()).offerPayProAccount("matching_see_all_stats");
        }
    }

    private void onSubscriptionBuyed(String flow) {
        if ("matching_see_all_stats".equals(flow)) {
            // Opens stats only when a card is pending and still has a game.
            if (seeStatsAfterPaywall != null && seeStatsAfterPaywall.getGame() != null) {
                String slug = seeStatsAfterPaywall.getUser().getSlug();
                NavigatorHost.find(this).openPlace(new GameStatsPlace(slug, seeStatsAfterPaywall.getGame()));
            }
        }
    }

    @Override
    public void onSolutionAndRemoved(MatchingItem solution, boolean removed) {
        presenter.fireUserSolution(solution, removed);
    }

    private void setButtonsScale(float positiveScale, float negativeScale) {
        binding.buttonNegative.setScaleX(negativeScale);
        binding.buttonNegative.setScaleY(negativeScale);

        binding.buttonPositive.setScaleX(positiveScale);
        binding.buttonPositive.setScaleY(positiveScale);
    }

    @Override
    public void onCardSlide(float progress, boolean left) {
        if (getActivity() == null) {
            return;
        }
        // Scales the slide so the buttons grow until progress reaches about 0.71, then shrink: 0.4
        // gives 0.28, while 1.0 gives 0.7, which is folded back to 0.3.
        progress *= 0.7f;
        if (progress > 0.5f) {
            progress = 1 - progress;
        }

        // No slide puts both buttons back at their normal size.
        if (progress == 0) {
            setButtonsScale(1f, 1f);
            return;
        }

        final float to = dpToPx(requireActivity(), 70);
        final float growth = dpToPx(requireActivity(), 24);

        // Scale is 1 plus progress times 24/70, so 0.28 gives about 1.096 and the peak of 0.5
        // gives about 1.171.
        final float scale = (growth * progress + to) / to;

        // Only the button on the swipe side grows; the other stays at size 1.
        if (left) {
            setButtonsScale(1f, scale);
        } else {
            setButtonsScale(scale, 1f);

        }
    }

    private void refreshNavigationStatusColors() {
        // Only a TabsActivity host is asked to resync its UI with this fragment.
        if (getActivity() instanceof TabsActivity) {
            TabsActivity activity = (TabsActivity) getActivity();
            activity.syncUIWithAttachedFragment();
        }
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        // While the premium loading layout is visible the bars use the dark premium colours; in
        // all other states they use the defaults.
        if (binding.loadingProLayout.getVisibility() == View.VISIBLE) {
            return ActivityFeatures.begin()
                    .statusBarColorResource(R.color.plink_dark)
                    .navigationColor(0xff481530)
                    .tabsColorDefault();
        } else {
            return ActivityFeatures.begin()
                    .statusBarDefault()
                    .navigationColorDefault()
                    .tabsColorDefault();
        }
    }

}
