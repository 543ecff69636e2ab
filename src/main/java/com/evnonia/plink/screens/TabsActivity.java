/*
 * Runs the app's main tabbed screen: a bottom bar of tab buttons, a front fragment container
 * filled through a Navigator, and overlays for paywalls, special offers, active calls and
 * closed-statistics hints. onCreate gathers repositories and settings, picks a DefaultNavigator or
 * a Soft2Navigator, then either sends the launch intent through handleIntent or restores the saved
 * tab. handleIntent tries the deep-link patterns first and then the intent action, and most
 * branches select a tab before opening a Place. Tab changes go through syncTabButtons and then
 * openRootFragmentType, which clears the navigator stack, opens the tab's root place and records
 * selectedFragmentType. Back-stack listeners and a hierarchy listener on the front container keep
 * tab visibility, bar colours and the pro-required overlay matched to the top fragment. All Rx
 * work shares one CompositeDisposable, which onDestroy disposes along with the billing
 * cancellations and the local receiver.
 */
package com.evnonia.plink.screens;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amplitude.api.Amplitude;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.Billing;
import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.ab.AbEngine;
import com.evnonia.plink.ab.AbVariant;
import com.evnonia.plink.content.CommercialAttributes;
import com.evnonia.plink.content.Duration;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.PremiumStats;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.ActivityTabsBinding;
import com.evnonia.plink.databinding.ContentSpecialOfferTimerBinding;
import com.evnonia.plink.domain.ISyncPurchasesCase;
import com.evnonia.plink.domain.UseCasesFactory;
import com.evnonia.plink.domain.impl.SyncPurchasesCaseImpl;
import com.evnonia.plink.playtime.PlaytimeTracker;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.accounts.details.AccountDetailsFragment;
import com.evnonia.plink.screens.accountsettings.edit.EditProfileActivity;
import com.evnonia.plink.screens.chat.ChatFragment;
import com.evnonia.plink.screens.chat.invite.ChatInviteFragment;
import com.evnonia.plink.screens.clips.list.ClipsListFragment;
import com.evnonia.plink.screens.common.Dialogs;
import com.evnonia.plink.screens.contacts.ContactsFragment;
import com.evnonia.plink.screens.createpost.CreatePostActivity;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.matching.boost.DialogUtil;
import com.evnonia.plink.screens.matching.cards.MatchingFragment;
import com.evnonia.plink.screens.matching.games.MatchingGamesFragment;
import com.evnonia.plink.screens.matching.liked.MatchingLikedFragment;
import com.evnonia.plink.screens.matching.successful.SuccessfulMatchesFragment;
import com.evnonia.plink.screens.navigation.DefaultNavigator;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.Soft2Navigator;
import com.evnonia.plink.screens.navigation.place.AccountDetailsPlace;
import com.evnonia.plink.screens.navigation.place.ChatPlace;
import com.evnonia.plink.screens.navigation.place.EventCreatePlace;
import com.evnonia.plink.screens.navigation.place.FeedCommentPlace;
import com.evnonia.plink.screens.navigation.place.GameStatsPlace;
import com.evnonia.plink.screens.navigation.place.MatchingCardsPlace;
import com.evnonia.plink.screens.navigation.place.MatchingLikedPlace;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.screens.navigation.place.SyncPlatformPlace;
import com.evnonia.plink.screens.navigation.place.TopPlinkersPlace;
import com.evnonia.plink.screens.platforms.nintendo.NintendoManualFragment;
import com.evnonia.plink.screens.pro.BasePayProActivity;
import com.evnonia.plink.screens.pro.FreePremiumExpiredActivity;
import com.evnonia.plink.screens.pro.PaywallEngine;
import com.evnonia.plink.screens.pro.ProRequiredInfo;
import com.evnonia.plink.screens.pro.ProRequiredScreen;
import com.evnonia.plink.screens.pro.Style;
import com.evnonia.plink.screens.pro.poll.PollFragment;
import com.evnonia.plink.screens.pro.specialoffer.SpecialOfferActivity;
import com.evnonia.plink.screens.social.LinkSocialActivity;
import com.evnonia.plink.screens.stata.StataFragmentsFactory;
import com.evnonia.plink.screens.usages.UsagesFlow;
import com.evnonia.plink.screens.usages.UsagesStatisticsPermissionActivity;
import com.evnonia.plink.services.LocalPushBroadcastReceiver;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.AppServiceUtil;
import com.evnonia.plink.utils.IPermissionsResolver;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.TimeHandler;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.webrtc.CallManagerInstance;
import com.evnonia.plink.webrtc.ICallManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.evnonia.plink.utils.RxUtils.asyncCompletable;
import static com.evnonia.plink.utils.RxUtils.asyncSingle;
import static com.evnonia.plink.utils.RxUtils.doAsyncAndIgnoreResult;
import static com.evnonia.plink.utils.RxUtils.dummy;
import static com.evnonia.plink.utils.RxUtils.ignore;
import static com.evnonia.plink.utils.RxUtils.quickDbScheduler;

/**
 * Hosts the tabs and implements several callbacks: TimeHandler calls back into updateTimer,
 * NavigatorHost hands out the current navigator, and the permission requester role is met by
 * forwarding results to the app's permissions resolver.
 */
public class TabsActivity
        extends BaseActivity
        implements OpenScreen, IPermissionsResolver.Requester, TimeHandler.TimerListener, PurchasesUpdatedListener, NavigatorHost {

    /**
     * Calls the app's activity finisher with this class before the launch. FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context start the screen. onCreate reads the "after_signup" extra to
     * decide whether the post-signup steps run.
     */
    public static void start(Context context, boolean afterSignup) {
        AppDelegate.getInstance().getActivityFinisher().finishAll(TabsActivity.class);
        context.startActivity(new Intent(context, TabsActivity.class).putExtra("after_signup", afterSignup)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Passed to PaywallEngine. onActivityResult clears paywallOnScreen when a result with this
     * code comes back, and it broadcasts a paid or cancelled event.
     */
    private static final int REQUEST_PAY_PRO = 3;

    /**
     * If a result with this code is not RESULT_OK, the activity finishes. On success, only the
     * promocode refresh runs.
     */
    private static final int REQUEST_PAY_PRO_FORCE = 4;

    /**
     * The literal 5 passed to startActivityForResult in onCreate equals this value. An OK result
     * with this code restarts playtime syncing.
     */
    private static final int REQUEST_USAGE_STATS = 5;
    /**
     * Used only for the POST_NOTIFICATIONS request. The result is forwarded to the app's
     * permissions resolver like any other request.
     */
    private static final int REQUEST_NOTIFICATIONS_PERMISSION = 6;

    /**
     * Action strings below are matched in the handleIntent switch. Two of them share a case label,
     * and each pair routes to the same code.
     */
    static final String ACTION_SUCCESSFUL_MATCHING = "ACTION_SUCCESSFUL_MATCHING";

    /**
     * When this extra is present, analytics logs an action click paired with the notification
     * type. Otherwise a plain notification open is logged.
     */
    public static final String EXTRA_NOTIFICATION_ACTION = "notification_action";

    static final String EXTRA_NOTIFICATION_TYPE = "notification_type";
    static final String ACTION_SUBSCRIPTION_DISCOUNT = "TabsActivity.ACTION_SUBSCRIPTION_DISCOUNT";
    static final String ACTION_SUBSCRIPTION_CANCEL_POLL = "TabsActivity.ACTION_SUBSCRIPTION_CANCEL_POLL";
    static final String ACTION_CALL_TO_PLAY = "TabsActivity.ACTION_CALL_TO_PLAY";
    public static final String ACTION_MATCHING_GAMES = "TabsActivity.ACTION_MATCHING_GAMES";
    static final String ACTION_SHOW_CONTACTS = "TabsActivity.ACTION_SHOW_CONTACTS";
    static final String ACTION_OPEN_SQUADS = "ACTION_OPEN_SQUADS";
    static final String ACTION_BLOGGERS = "TabsActivity.ACTION_BLOGGERS";
    static final String ACTION_BOTH_MATCHING = "ACTION_BOTH_MATCHING";
    static final String ACTION_MATCHING = "ACTION_MATCHING";
    static final String ACTION_REFERRAL_PROGRAM = "TabsActivity.ACTION_REFERRAL_PROGRAM";
    static final String ACTION_CONNECT_START_CALL = "TabsActivity.ACTION_CONNECT_START_CALL";
    static final String ACTION_ACCOUNT_VERIFICATION = "TabsActivity.ACTION_ACCOUNT_VERIFICATION";
    static final String ACTION_MACTHING_LIKED = "TabsActivity.ACTION_MACTHING_LIKED";
    static final String ACTION_OPEN_GAME_STATS = "TabsActivity.ACTION_OPEN_GAME_STATS";
    static final String ACTION_MATCHING_BY_GAME = "TabsActivity.ACTION_MATCHING_BY_GAME";
    static final String ACTION_OPEN_STREAM = "TabsActivity.ACTION_OPEN_STREAM";
    static final String ACTION_OPEN_CLIP = "TabsActivity.ACTION_OPEN_CLIP";
    static final String ACTION_OPEN_POST = "TabsActivity.ACTION_OPEN_POST";
    static final String ACTION_OPEN_CHAT = "TabsActivity.ACTION_OPEN_CHAT";
    static final String ACTION_ANNOUNCEMENT = "TabsActivity.ACTION_ANNOUNCEMENTS";
    static final String ACTION_NOTIFICATION_OPEN_USER_PROFILE = "TabsActivity.ACTION_NOTIFICATION_OPEN_USER_PROFILE";
    public static final String ACTION_OPEN_USER_PROFILE = "TabsActivity.ACTION_OPEN_USER_PROFILE";
    static final String ACTION_NEW_DEVICE = "ACTION_NEW_DEVICE";

    /**
     * Sent through LocalBroadcastManager from onActivityResult with a "flow" extra, so only
     * receivers in this app process get them.
     */
    public static final String SUBSCRIPTION_ACTION_CANCELLED = "tech.dranedor.PlinkApp.SUBSCRIPTION_CANCELLED";
    public static final String SUBSCRIPTION_ACTION_PAYED = "tech.dranedor.PlinkApp.SUBSCRIPTION_ACTION_PAYED";

    /**
     * Handled only in onNewIntent, where it re-runs checkSoft2022AbTest instead of going through
     * handleIntent.
     */
    static final String ACTION_FREE_PREMIUM = "ACTION_FREE_PREMIUM";

    /**
     * Matches five lowercase hexadecimal groups of 8, 4, 4, 4 and 12 characters joined by hyphens.
     * The \b anchors stop the first and last groups from matching inside a longer run of word
     * characters.
     */
    private static final String SLUG_REGEXP = "[0-9a-f]{8}\\b-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-\\b[0-9a-f]{12}";
    /**
     * Each pattern is used with Matcher.find, so it can match anywhere in the data string,
     * whatever scheme or host prefix comes before it. Group 1 is the captured slug.
     */
    private static final Pattern USER_SLUG_PATTERN = Pattern.compile("app.example/user/(" + SLUG_REGEXP + ")");
    private static final Pattern MATCHING_PATTERN = Pattern.compile("app.example/matching/(" + SLUG_REGEXP + ")");
    /**
     * Captures two slugs: group 1 is the user and group 2 is the game, in that order.
     */
    private static final Pattern GAME_STATS_PATTERN = Pattern.compile("app.example/stats/(" + SLUG_REGEXP + ")/(" + SLUG_REGEXP + ")");
    private static final Pattern PATTERN_POST = Pattern.compile("app.example/post/(" + SLUG_REGEXP + ")");
    private static final Pattern PATTERN_CLIP = Pattern.compile("app.example/clip/(" + SLUG_REGEXP + ")");
    /**
     * Also matches the leading hex run of a slug link, because hyphens end the capture. For
     * example, for a user path followed by a full slug, it would capture just the first 8
     * characters. handleIntent therefore tests USER_SLUG_PATTERN first.
     */
    private static final Pattern USER_PATTERN = Pattern.compile("app.example/user/([A-Za-z0-9_]+)");
    private static final Pattern INVITE_PATTERN = Pattern.compile("app.example/invite/([A-Za-z0-9_]+)");

    private ActivityTabsBinding binding;
    /**
     * The order these buttons are added must line up with TabFragmentType's declaration order,
     * because onCreate tags the i-th button with the i-th enum constant.
     */
    private List<View> tabButtons;
    /**
     * Shown or hidden together by setTabsVisible whenever the back-stack depth crosses one.
     */
    private List<View> hidableTabViews;

    /**
     * Set by openRootFragmentType, saved in onSaveInstanceState, and compared in openScreen to
     * detect a tap on the already-open tab.
     */
    private TabFragmentType selectedFragmentType;

    /**
     * Guards against opening a second paywall. It is reset only in onActivityResult for the two
     * pay-pro request codes.
     */
    private boolean paywallOnScreen;
    /**
     * Kept per activity instance, so LinkSocialActivity starts at most once until the activity is
     * recreated.
     */
    private boolean linkSocialShowed;

    /**
     * Runs posted and delayed UI work and calls updateTimer on this activity. onDestroy releases
     * it.
     */
    private final TimeHandler handler = new TimeHandler(this);

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The running scale animation of the matching tab. It is cancelled before a new one starts, so
     * two animations never fight over the same view.
     */
    private ViewPropertyAnimator matchingTabAnimation;

    /**
     * Starts one full delay in the past. That way the first back press computes a diff of at least
     * DOUBLE_CLICK_DELAY and shows the toast instead of finishing.
     */
    private long lastBackPressTime = System.currentTimeMillis() - Constants.DOUBLE_CLICK_DELAY;
    private CountDownTimer specialOfferTimer;
    /**
     * Null until the first profile arrives. onProfileChanged uses that null to send the identify
     * event exactly once.
     */
    private FullUserVM profile;

    /**
     * Returns true only when the fragment implements BackClickListener and its onBackPressed
     * returns false, meaning the fragment handled the press. A null or non-listener fragment gives
     * false, so the default handling runs.
     */
    public static boolean isBackPressOverridden(@Nullable Fragment fragment) {
        return fragment instanceof BackClickListener && !((BackClickListener) fragment).onBackPressed();
    }

    /**
     * Registered in onCreate for "ACTION_PAYWALL_LIMIT" only, and unregistered in onDestroy. The
     * action check guards against any other intent reaching it.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_PAYWALL_LIMIT".equals(intent.getAction())) {
                onCallPaywallLimitReached();
            }
        }
    };

    /**
     * Starts as DefaultNavigator. onCreate may swap in a Soft2Navigator for non-premium soft
     * users, and onProfileChanged swaps back once the profile reports premium.
     */
    private Navigator navigator = new DefaultNavigator(this);

    private void onCallPaywallLimitReached() {
        // Goes through postResume with a callback that casts the activity back to TabsActivity and
        // opens the "calls_limit" flow in LIMITS style.
        postResume(activity -> ((TabsActivity) activity).offerPayProAccount("calls_limit", Style.LIMITS));
    }

    /**
     * Read once in onCreate. syncUIWithAttachedFragment falls back to them when the front fragment
     * does not supply its own style.
     */
    private int defaultNavigationColor;
    private int defaultTabsColor;
    private int defaultStatusbarColor;
    private ICallManager callManager;
    private IUsersRepository usersRepository;
    private IGamesRepository gamesRepository;
    private PlinkRepository mainRepository;
    private ISettings settings;
    private Billing billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the layout is inflated below.
        UiUtil.changeAppLanguage(this);
        // Shared instances are fetched before anything below uses them. onDestroy also relies on
        // billing being set.
        callManager = CallManagerInstance.get();
        usersRepository = Repository.users();
        gamesRepository = Repository.games();
        mainRepository = Repository.main();
        settings = SettingsInstance.get();
        billing = Billing.get();

        // Binding and setContentView come before the auth check. Even the early return to login
        // leaves views in place for onDestroy and the receiver.
        binding = ActivityTabsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Pads the main container by the top and bottom system insets. Returning the insets
        // unconsumed lets them keep dispatching to child listeners such as the one on
        // buttonsLayout.
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainContainer, (v, insets) -> {
            binding.mainContainer.setPadding(0, insets.getSystemWindowInsetTop(), 0, insets.getSystemWindowInsetBottom());
            return insets;
        });

        // Lays content out behind the status and navigation bars, which is why the inset listeners
        // above add the padding and margins by hand.
        binding.mainContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        hidableTabViews = new ArrayList<>();
        hidableTabViews.add(binding.tabsIndicator);
        hidableTabViews.add(binding.tabMatchingLayout);
        hidableTabViews.add(binding.buttonsLayout);

        // Lifts the tab bar above the navigation bar by setting its bottom margin to the bottom
        // inset.
        ViewCompat.setOnApplyWindowInsetsListener(binding.buttonsLayout, (v, insets) -> {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.buttonsLayout.getLayoutParams();
            params.bottomMargin = insets.getSystemWindowInsetBottom();
            binding.buttonsLayout.setLayoutParams(params);
            return insets;
        });

        tabButtons = new ArrayList<>();
        tabButtons.add(binding.tabFeed);
        tabButtons.add(binding.tabContacts);
        tabButtons.add(binding.tabMatching);
        tabButtons.add(binding.tabChat);
        tabButtons.add(binding.tabProfile);
        // Button i gets TabFragmentType.values()[i] as its tag. syncTabButtons and
        // onClosedStataFound later find buttons by that tag, so changing either order breaks the
        // mapping.
        for (int i = 0; i < tabButtons.size(); i++) {
            TabFragmentType type = TabFragmentType.values()[i];
            View tabButton = tabButtons.get(i);
            tabButton.setTag(type);
            tabButton.setOnClickListener(v -> openScreen(type));
        }

        // Hides or shows the tab bar as back-stack depth changes; see backStackChangedListener.
        getSupportFragmentManager().addOnBackStackChangedListener(backStackChangedListener);
        defaultNavigationColor = ContextCompat.getColor(this, R.color.plink_main_navigation_bar);
        defaultTabsColor = ContextCompat.getColor(this, R.color.plink_main_bottom_navigation);
        defaultStatusbarColor = ContextCompat.getColor(this, R.color.plink_main_status_bar);

        // Registered before the auth check, so onDestroy can always unregister it, even after the
        // login redirect.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter("ACTION_PAYWALL_LIMIT"));

        // With no authorized user, the code schedules a continue-registration notification with a
        // 0 argument, opens login and returns. Nothing below runs, including profile loading,
        // billing.connect and intent handling.
        if (!settings.isUserAuthorized()) {
            LocalPushBroadcastReceiver.delayContinueRegistrationNotification(this, 0);
            LoginActivity.start(this, false);
            return;
        }

        boolean afterSignUp = getIntent().getBooleanExtra("after_signup", false);

        String campaign = settings.getInstallCampaign();
        // Case-insensitive substring test. For example, a campaign "Spring_LIFETIME_x" counts as
        // lifetime.
        boolean lifetimeCampaign = campaign != null && campaign.toLowerCase().contains("lifetime");

        // Soft2 is off when the feature flag is off and the campaign is not lifetime, or whenever
        // the media source is "internal". For example, flag off with a lifetime campaign from a
        // non-internal source enables Soft2. The Soft2Navigator is then used only if the user is
        // not supposed premium.
        if ((!AbEngine.Companion.isFeatureFlagOn("android-enable-limited_soft") && !lifetimeCampaign) ||
                "internal".equals(settings.getInstallMediaSource())) {
            settings.setSoft2Enabled(false);
        } else {
            settings.setSoft2Enabled(true);

            if (!settings.supposedIsPremium()) {
                navigator = new Soft2Navigator(this, settings);
            }
        }

        // Both analytics SDKs get the user slug as their user ID before any events below.
        Amplitude.getInstance().setUserId(settings.getSlug());
        AppDelegate.getFirebaseAnalytics().setUserId(settings.getSlug());

        // Starts loading the profile before intent handling, so the navigator swap on premium can
        // happen as soon as the profile arrives.
        obtainAndObserveProfile();

        // A fresh start counts a launch and routes the intent. A recreation restores only the tab
        // selection and syncs the buttons without animation, because FragmentManager restores the
        // fragments itself and no root screen is reopened.
        if (savedInstanceState == null) {
            settings.incrementLaunchCount();
            handleIntent(getIntent());
        } else {
            selectedFragmentType = (TabFragmentType) savedInstanceState.getSerializable("selectedFragmentType");
            if (selectedFragmentType == null) {
                // Covers a missing value in the bundle. getDefaultTab depends on the navigator
                // already being chosen above.
                selectedFragmentType = getDefaultTab();
            }
            syncTabButtons(selectedFragmentType, false);
        }

        UiUtil.pressedColorFilterStateList(binding.buttonExpandCall);

        // Opens the paywall with the "soft_2" flow in BASIC style from the pro-required overlay
        // button.
        binding.buttonPayPro.setOnClickListener(v -> offerPayProAccount("soft_2"));
        binding.buttonExpandCall.setOnClickListener(v -> callManager.showCallScreen());

        // The three sync steps run one after another through andThen, so each starts only after
        // the previous completes. Each step is wrapped with ignore400Error, and any error that
        // still reaches the subscriber is passed to ignore().
        compositeDisposable.addAll(
            mainRepository.syncFcmToken()
                .compose(RxUtils.ignore400Error())
                .andThen(usersRepository.syncOnlineDesktops()
                    .compose(RxUtils.ignore400Error()))
                .andThen(mainRepository.syncAccounts()
                    .ignoreElement()
                    .compose(RxUtils.ignore400Error()))
                .compose(asyncCompletable())
                .subscribe(dummy(), ignore()),

            gamesRepository
                .getClosedStatistics()
                .compose(RxUtils.async())
                .subscribe(this::onClosedStataFound, ignore())
        );

        // Both call streams refresh the same expand-call button, so it shows while there is an
        // active call or any incoming call.
        compositeDisposable.add(callManager.observeActiveCall()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(optional -> handleActiveCallState(), ignore()));

        compositeDisposable.add(callManager.observeIncomingCalls()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(list -> handleActiveCallState(), ignore()));

        getSupportFragmentManager().addOnBackStackChangedListener(hideKeyboardListener);

        billing.connect(this);

        // Any child added to or removed from the front container triggers a UI sync. The sync
        // itself is posted to the handler, so it reads the fragment after the current change
        // finishes.
        final ViewGroup.OnHierarchyChangeListener hierarchyListener = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View root, View child) {
                syncUIWithAttachedFragment();
            }

            @Override
            public void onChildViewRemoved(View root, View child) {
                syncUIWithAttachedFragment();
            }
        };

        binding.frontActivityContainer.setOnHierarchyChangeListener(hierarchyListener);

        // Pushes playtime to the remote now and schedules later periodic syncs.
        final PlaytimeTracker tracker = PlaytimeTracker.getInstance();
        tracker.synchronizeWithRemoteNow();
        tracker.schedulePeriodicSync();

        // A poll takes precedence over a discount; see onCommericalAttributesReceived.
        compositeDisposable.add(UseCasesFactory.getSyncCommercialAttributesCase().sync()
                .compose(asyncSingle())
                .subscribe(this::onCommericalAttributesReceived, ignore()));

        // Sends any unsent purchase tokens once billing is ready, with the discount offer turned
        // off.
        sendUnsendBillingTokens(false);

        // The after-signup steps run only on a fresh start, not on recreation after signup.
        if (savedInstanceState == null && afterSignUp && navigator instanceof Soft2Navigator) {
            // Skipped on recreation and for the default navigator.
            LocalPushBroadcastReceiver.scheduleFakeMessagesSending(this);
        }

        if (afterSignUp && savedInstanceState == null) {
            // Opens profile editing for the user's most important game system right after signup.
            startActivity(EditProfileActivity.newIntent(this, settings.getMaxImportantSystem()));
        }

        // Asks for usage-stats access only when the tracker lacks it and a tracked Android system
        // exists. The request code matches REQUEST_USAGE_STATS, so onActivityResult restarts
        // syncing on success.
        if (afterSignUp && savedInstanceState == null && !tracker.hasPermission()) {
            String system = settings.findFirstAndroidTrackedSystem();
            if (system != null) {
                startActivityForResult(UsagesStatisticsPermissionActivity.newIntent(this, true, UsagesFlow.after_signup, system), 5);
            }
        }

        // Called with false, so the special offer only resumes a countdown that already exists; it
        // is never created here.
        checkSoft2022AbTest();
        checkNotificationsPermission();
        checkSpecialOffer(false);
    }

    /**
     * Cancels the countdown and clears the container. Clearing matters because checkSpecialOffer
     * treats any existing child as an offer already on screen.
     */
    private void hideSpecialOffer() {
        if (specialOfferTimer != null) {
            this.specialOfferTimer.cancel();
        }

        this.binding.specialOffetLayout.removeAllViews();
    }

    /**
     * Runs only for campaigns containing "sp_offer", case-insensitively, and only while no offer
     * view exists and the user is not supposed premium. If no expiry is stored, it creates one
     * only when canCreate is true.
     */
    private void checkSpecialOffer(boolean canCreate) {
        String installCampaign = settings.getInstallCampaign();
        if (installCampaign == null || !installCampaign.toLowerCase().contains("sp_offer")) {
            return;
        }

        if (this.binding.specialOffetLayout.getChildCount() > 0 || settings.supposedIsPremium()) {
            return;
        }

        boolean shouldShowOfferScreen = false;

        Date offerExpirationTime = settings.getSpecialOfferExpirationTime();

        if (offerExpirationTime == null) {
            // Launch checks pass false, so with no stored expiry nothing happens until openScreen
            // calls with true after a tab tap.
            if (!canCreate) {
                return;
            }

            shouldShowOfferScreen = true;

            // Stores an expiry two minutes from now. Because this is the creation path, the offer
            // screen is also opened.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, 2);
            settings.setSpecialOfferExpirationTime(calendar.getTime());
            offerExpirationTime = calendar.getTime();
        }

        // Clamped at 0. For example, an expiry 90 seconds ahead gives 90000 ms, while a past
        // expiry gives 0 and no timer view is added.
        long timeOffset = Math.max(0, offerExpirationTime.getTime() - (new Date()).getTime());

        if (timeOffset != 0) {
            ContentSpecialOfferTimerBinding timerBinding = ContentSpecialOfferTimerBinding
                    .inflate(getLayoutInflater(), binding.specialOffetLayout, true);

            timerBinding.timerLayout.setOnClickListener( l -> {
                showSpecialOffer();
            });

            // Ticks every 1000 ms with the remaining milliseconds. onFinish shows all zeros, and
            // the view stays until hideSpecialOffer removes it.
            specialOfferTimer = new CountDownTimer(timeOffset, 1000) {
                void displayDuration(Duration cd) {
                    timerBinding.hours.setText(TimeUtil.twoDigitString(cd.getHours()));
                    timerBinding.mins.setText(TimeUtil.twoDigitString(cd.getMinutes()));
                    timerBinding.seconds.setText(TimeUtil.twoDigitString(cd.getSeconds()));
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    displayDuration(Duration.fromMillis(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    displayDuration(Duration.fromMillis(0));
                }
            };

            specialOfferTimer.start();

            // Storing the current time as the expiry makes every later check compute 0 remaining,
            // so the offer never reappears.
            timerBinding.close.setOnClickListener(l -> {
                settings.setSpecialOfferExpirationTime(new Date());
                hideSpecialOffer();
            });
        }

        if (shouldShowOfferScreen) {
            showSpecialOffer();
        }
    }

    private void showSpecialOffer() {
        startActivity(SpecialOfferActivity.newIntent(this));
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only on API 33 and later, so older devices return
     * early.
     */
    private void checkNotificationsPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        final String permission = Manifest.permission.POST_NOTIFICATIONS;

        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Requests only when the system says no rationale is due, as on the first ask. After the
        // user has denied once, no prompt is shown from here.
        if (!shouldShowRequestPermissionRationale(permission)) {
            requestPermissions(new String[]{permission}, REQUEST_NOTIFICATIONS_PERMISSION);
        }
    }

    /**
     * Non-cancelable. Its button is the path to startFreePremium, which saves the started state.
     */
    private void showFreePremiumActivateDialog(SimpleUser profile) {
        AmplitudeEvents.logAmplitudeEvent("BattlePassGift-present");

        View dialogContent = View.inflate(this, R.layout.dialog_free_battlepass_offer, null);
        TextView title = dialogContent.findViewById(R.id.title);
        title.setText(getString(R.string.free_premium_offer_title, profile.getNameWithoutTag()));
        Dialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(dialogContent)
                .show();

        DialogUtil.configFreePremiumDialog(alertDialog, this);
        dialogContent.findViewById(R.id.button).setOnClickListener(l -> {
            alertDialog.dismiss();
            startFreePremium();
        });
    }

    /**
     * The cutoff is now minus FREE_PREMIUM_EXPIRATION, cast to int seconds. For example, with a
     * three-day expiration (259200 s), an update four days old falls before the cutoff and counts
     * as expired.
     */
    private void checkFreePremiumExpiration() {
        Date updateTime = settings.getLastSoft2022AbUpdate();
        Calendar ccalendar = Calendar.getInstance();
        ccalendar.add(Calendar.SECOND, (int) -Constants.FREE_PREMIUM_EXPIRATION.toSeconds());

        if (updateTime != null && updateTime.before(ccalendar.getTime())) {
            onFreePremiumExpired();
        }
    }

    /**
     * Two jobs run in parallel. The local state becomes soft_free_premium_finished only after the
     * server accepts the group change. If that call fails, the state stays started and the next
     * check repeats it.
     */
    private void onFreePremiumExpired() {
        compositeDisposable.add(mainRepository.updateAbPaywallGroup("soft_free_premium_finished")
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    settings.saveSoft2022Ab(ISettings.Soft2022Ab.soft_free_premium_finished);
                }, ignore()));

        // The user and premium stats load together, and the expired paywall opens only when both
        // succeed.
        compositeDisposable.add(Single.zip(
                usersRepository.getOneSimple(settings.getSlug(), IUsersRepository.MODE_ANY),
                mainRepository.getPremiumStats(), Pair::create)
                .subscribeOn(quickDbScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::startFreePremiumExpiredPaywall, ignore()));
    }

    private void startFreePremiumExpiredPaywall(Pair<SimpleUser, PremiumStats> pair) {
        startActivity(FreePremiumExpiredActivity.newIntent(this, pair.getFirst(), pair.getSecond()));
    }

    private void onFreePremiumOfferRequired() {
        compositeDisposable.add(usersRepository.getOneSimple(settings.getSlug(), IUsersRepository.MODE_ANY)
                .subscribeOn(quickDbScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFreePremiumActivateDialog, ignore()));
    }

    /**
     * Schedules the expiry notification and saves the started state locally at once. The server
     * update is fire-and-forget, so the local state does not wait for it.
     */
    private void startFreePremium() {
        LocalPushBroadcastReceiver.scheduleFreePremiumExpiredNotification(this);

        AmplitudeEvents.logAmplitudeEvent("BattlePassGift-congrats");

        compositeDisposable.add(mainRepository.updateAbPaywallGroup("soft_free_premium_started")
                .subscribeOn(Schedulers.io())
                .subscribe(dummy(), ignore()));
        settings.saveSoft2022Ab(ISettings.Soft2022Ab.soft_free_premium_started);
        View dialogContent = View.inflate(this, R.layout.dialog_free_battlepass_activated, null);
        Dialog alertDialog = new AlertDialog.Builder(this).setView(dialogContent)
                .setCancelable(false)
                .show();
        DialogUtil.configFreePremiumDialog(alertDialog, this);
        dialogContent.findViewById(R.id.button).setOnClickListener(l -> {
            alertDialog.dismiss();
        });
    }

    /**
     * Only two states act here. started checks expiry, and pending may assign an A/B variant.
     * Every other state does nothing.
     */
    private void checkSoft2022AbTest() {
        switch (settings.getSoft2022Ab()) {
            case soft_free_premium_started:
                checkFreePremiumExpiration();
                break;
            case soft_free_premium_pending:
                // A premium user or one with any successful match is never enrolled.
                if (settings.supposedIsPremium() || settings.getSuccessMatchesCount(false) != 0) {
                    return;
                }

                Calendar ccalendar = Calendar.getInstance();
                // Enrollment waits until the first positive swipe is older than
                // FREE_PREMIUM_GIFT_DELAY. With no swipe recorded, it also waits.
                ccalendar.add(Calendar.SECOND, (int) -Constants.FREE_PREMIUM_GIFT_DELAY.toSeconds());

                Date firstSwipeTime = settings.getFirstPositiveSwipeTime();
                if (firstSwipeTime == null || firstSwipeTime.after(ccalendar.getTime())) {
                    return;
                }

                AbEngine abEngine = new AbEngine();
                String abVariant = abEngine.getAbSimple("android-soft-paywall-test-aug-2022",
                    Arrays.asList(
                        new AbVariant("original-hard-paywall"),
                        new AbVariant("test-soft-paywall"),
                        new AbVariant("test-soft-w-3-days-premium"))).getId();

                // The first two variants save their state here. The third only shows the offer
                // dialog and leaves the state pending until the user taps it, so it can appear
                // again on a later check.
                switch (abVariant) {
                    case "original-hard-paywall":
                        settings.saveSoft2022Ab(ISettings.Soft2022Ab.original);
                        break;
                    case "test-soft-paywall":
                        settings.saveSoft2022Ab(ISettings.Soft2022Ab.soft);
                        break;
                    case "test-soft-w-3-days-premium":
                        onFreePremiumOfferRequired();
                        break;
                }
                break;
        }
    }

    @Override
    public Navigator getNavigator() {
        return navigator;
    }

    /**
     * INVISIBLE keeps the views' layout space. The front container's bottom margin drops from 48
     * dp to 0 so content uses the full height while the tabs are hidden.
     */
    private void setTabsVisible(boolean visible) {
        for (View tabView : hidableTabViews) {
            tabView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.frontActivityContainer.getLayoutParams();
        params.bottomMargin = visible ? ViewUtils.dpToPx(this, 48) : 0;
        binding.frontActivityContainer.setLayoutParams(params);
    }

    /**
     * The poll wins when both flags are set.
     */
    private void onCommericalAttributesReceived(CommercialAttributes attributes) {
        if (attributes.isNeedShowPoll()) {
            showSubscriptionCancelPoll();
        } else if (attributes.isNeedShowDiscount()) {
            showSubscriptionDiscount();
        }
    }

    private void showSubscriptionDiscount() {
        offerPayProAccount("postuse_discount");
    }

    private void showSubscriptionCancelPoll() {
        // Avoids stacking a second poll over one already in front.
        if (getFrontFragment() instanceof PollFragment) {
            return;
        }
        // Added to the back stack, so back returns to the previous screen.
        replaceFrontFragment(PollFragment.newInstance());
    }

    /**
     * Holds one cancelation per getReady request. onDestroy cancels them all so a late billing
     * callback does not run against a destroyed activity.
     */
    private final Set<Billing.Cancelation> billingCancelations = new HashSet<>();

    private void sendUnsendBillingTokens(boolean showDiscountIfNeed) {
        Billing.Cancelation cancelation = billing.getReady(client -> sendUnsendBillingTokensImpl(client, showDiscountIfNeed));
        billingCancelations.add(cancelation);
    }

    private void sendUnsendBillingTokensImpl(@NonNull BillingClient client, boolean showDiscountIfNeed) {
        // A new sync case is built per ready client and runs off the main thread. Its result is
        // discarded.
        ISyncPurchasesCase syncPurchasesCase = new SyncPurchasesCaseImpl(client, settings, mainRepository, usersRepository);
        compositeDisposable.add(syncPurchasesCase.syncWithBackend(showDiscountIfNeed)
            .compose(asyncCompletable())
            .subscribe(dummy(), ignore()));
    }

    public void syncUIWithAttachedFragment() {
        // Posted rather than run directly, because the hierarchy listener fires mid-change. By the
        // time this runs, the container holds the new fragment.
        handler.post(() -> {

            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Fragment fragment = supportFragmentManager.
                    findFragmentById(R.id.front_activity_container);

            Window window = getWindow();
            boolean hasProRequiredFragment = false;

            int tabsColor;
            int navColor;
            int statusBarColor;

            // A fragment can override the tab, navigation and status bar colours. Otherwise the
            // defaults captured in onCreate apply.
            if (fragment instanceof ICustomStatusNaviColorize) {
                ActivityFeatures info = ((ICustomStatusNaviColorize) fragment).getCustomStyle();

                tabsColor = info.getTabsColor(this, defaultTabsColor);
                navColor = info.getNavigationColor(this, defaultNavigationColor);
                statusBarColor = info.getStatusBarColor(this, defaultStatusbarColor);

            } else {
                tabsColor = defaultTabsColor;
                navColor = defaultNavigationColor;
                statusBarColor = defaultStatusbarColor;
            }

            binding.buttonsLayout.setBackgroundColor(tabsColor);
            binding.rootActivityLayout.setBackgroundColor(navColor);
            window.setStatusBarColor(statusBarColor);
            // The navigation bar is made nearly transparent, with alpha 0.01, so the root layout's
            // navColor background shows behind it.
            window.setNavigationBarColor(ViewUtils.adjustAlpha(navColor, 0.01f));

            // A background image is kept only while the front fragment asks for one. Any other
            // fragment clears it.
            if (fragment instanceof IBackgroundCustomizable) {
                Optional<Integer> backgroundImage = ((IBackgroundCustomizable) fragment).requireCustomBackground();
                if (backgroundImage.nonEmpty()) {
                    binding.topWindowBackground.setImageResource(backgroundImage.get());
                } else {
                    binding.topWindowBackground.setImageDrawable(null);
                }
            } else {
                binding.topWindowBackground.setImageDrawable(null);
            }

            // The pro-required overlay applies only under Soft2Navigator. Once the navigator
            // switches to default, a fragment's pro requirement is ignored here.
            if (fragment instanceof ProRequiredScreen && navigator instanceof Soft2Navigator) {
                hasProRequiredFragment = true;

                ProRequiredScreen screen = (ProRequiredScreen) fragment;
                ProRequiredInfo info = screen.getProRequiredInfo();

                binding.proRequiredLayout.animate().cancel();
                binding.proRequiredLayout.setVisibility(info.isRequired() ? View.VISIBLE : View.GONE);
                binding.proRequiredLayout.setBackgroundColor(ContextCompat.getColor(this,
                        info.isDark() ? R.color.plink_pro_background_a90 : R.color.plink_blue_a90));

                if (info.isRequired()) {
                    // Fades in only from fully transparent, so repeated syncs while it is visible
                    // do not restart the animation.
                    if (binding.proRequiredLayout.getAlpha() == 0) {
                        binding.proRequiredLayout.animate()
                            .alpha(1)
                            .setDuration(250)
                            .start();
                    }

                    binding.proRequiredImage.setImageResource(info.getImage());
                    binding.proRequiredTitle.setText(info.getTitle());
                    binding.buttonPayPro.setText(info.getButtonText());

                    // The close button appears only above the tab's root entry (depth over one),
                    // because popping the root would leave the container empty.
                    binding.proRequiredClose.setVisibility(supportFragmentManager.getBackStackEntryCount() > 1 ? View.VISIBLE : View.GONE);
                    binding.proRequiredClose.setOnClickListener(l -> supportFragmentManager.popBackStack());
                } else {
                    binding.proRequiredLayout.setAlpha(0);
                    binding.proRequiredClose.setOnClickListener(null);
                }
            }

            // Covers every other case by resetting the overlay to hidden, transparent and without
            // a close action.
            if (!hasProRequiredFragment) {
                binding.proRequiredLayout.setAlpha(0);
                binding.proRequiredLayout.setVisibility(View.GONE);
                binding.proRequiredClose.setOnClickListener(null);
            }
        });
    }

    public void offerPayProAccount(@NonNull String flow, @NonNull Style style) {
        offerPayProAccount(flow, style, ignored -> {});
    }

    /**
     * Does nothing while a paywall is already marked on screen. The flag is cleared only by
     * onActivityResult for the pay-pro codes.
     */
    public void offerPayProAccount(@NonNull String flow, @NonNull Style style, PaywallFailCallback cb) {
        if (paywallOnScreen) {
            return;
        }

        paywallOnScreen = true;
        PaywallEngine engine = new PaywallEngine();

        engine.startPaywall(this, settings, flow, true, REQUEST_PAY_PRO, style, billing, cb);
    }

    public void offerPayProAccount(@NonNull String flow) {
        offerPayProAccount(flow, Style.BASIC);
    }

    /**
     * Places the popup at the bottom-end, 16 dp from the edge and 16 dp above the tab bar. For
     * example, decor height 2000 px, bar top at 1850 px and 16 dp = 48 px give a y offset of 2000
     * - 1850 - 48 = 102 px.
     */
    private void showClosedStataPopup() {
        try {
            View inflated = View.inflate(this, R.layout.popup_private_stata, null);
            PopupWindow window = new PopupWindow(this);
            window.setContentView(inflated);
            window.setBackgroundDrawable(null);
            window.setOutsideTouchable(true);
            int screenHeight = getWindow().getDecorView().getHeight();
            int[] pos = new int[2];
            binding.buttonsLayout.getLocationInWindow(pos);
            window.showAtLocation(binding.buttonsLayout, Gravity.BOTTOM | Gravity.END,
                    ViewUtils.dpToPx(this, 16), screenHeight - pos[1] - ViewUtils.dpToPx(this, 16));
        } catch (Exception e) {
            // it's okay to skip the popup
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A paywall result always clears the guard. The broadcast then tells listeners whether the
        // flow ended paid or cancelled, with the flow taken from the result data.
        if (requestCode == REQUEST_PAY_PRO) {
            paywallOnScreen = false;
            if (resultCode != RESULT_OK) {
                Intent broadcast = new Intent(SUBSCRIPTION_ACTION_CANCELLED);
                broadcast.putExtra("flow", BasePayProActivity.extractFlow(data));
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
            } else {
                Intent broadcast = new Intent(SUBSCRIPTION_ACTION_PAYED);
                broadcast.putExtra("flow", BasePayProActivity.extractFlow(data));
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);

                if (settings.requiredPromocodeUpdating()) {
                    doAsyncAndIgnoreResult(mainRepository.refreshPromocode());
                }
            }
        }

        if (requestCode == REQUEST_USAGE_STATS && resultCode == RESULT_OK) {
            PlaytimeTracker.getInstance().synchronizeWithRemoteNow();
            PlaytimeTracker.getInstance().schedulePeriodicSync();
        }

        // A forced paywall that is not completed closes the whole screen.
        if (requestCode == REQUEST_PAY_PRO_FORCE) {
            paywallOnScreen = false;
            if (resultCode != RESULT_OK) {
                finish();
            } else {
                if (settings.requiredPromocodeUpdating()) {
                    doAsyncAndIgnoreResult(mainRepository.refreshPromocode());
                }
            }
        }
    }

    private void onClosedStataFound(Set<String> closedStata) {
        // Skipped when the launch count is below 2, so the first launch shows no badge or popup.
        if (settings.getLaunchCount() < 2) {
            return;
        }

        for (View tabButton : tabButtons) {
            // The profile tab shows an unseen marker while any statistics are closed.
            if (tabButton instanceof TabView && tabButton.getTag() == TabFragmentType.PROFILE) {
                ((TabView) tabButton).setUnseen(closedStata.size() > 0);
            }
        }

        if (closedStata.size() > 0 && binding.buttonsLayout.getVisibility() == View.VISIBLE &&
                PreferenceUtils.shouldShowStataPopup()) {
            // Posted to the tab bar so it runs after layout, when getLocationInWindow gives real
            // coordinates.
            binding.buttonsLayout.post(this::showClosedStataPopup);
        }
    }

    private void handleActiveCallState() {
        // INVISIBLE rather than GONE, so the button's space stays reserved.
        binding.buttonExpandCall.setVisibility(callManager.hasActiveCall() || callManager.hasIncomingCalls()
                ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every permission result, including the notifications request, goes to the shared
        // resolver, which matches it by request code.
        AppDelegate.getInstance().getPermissionsResolver().notifyPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // ACTION_MAIN intents are ignored here. handleIntent rewrites some handled intents to
        // ACTION_MAIN, so a redelivered one does not repeat its action.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            return;
        }

        // A free-premium notification logs its open and re-runs the A/B check without touching
        // tabs.
        if (ACTION_FREE_PREMIUM.equals(intent.getAction())) {
            if (intent.hasExtra(EXTRA_NOTIFICATION_TYPE)) {
                AmplitudeEvents.logNotificationOpened(intent.getStringExtra(EXTRA_NOTIFICATION_TYPE));
            }

            checkSoft2022AbTest();
        } else {
            handleIntent(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-applies the language when the app reports a locale change since the last start.
        if (AppDelegate.getInstance().handleChangeLocale()) {
            UiUtil.changeAppLanguage(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners, handler, billing, subscriptions, billing callbacks and the receiver are all
        // released before super.onDestroy.
        getSupportFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
        handler.release();

        billing.disconnect(this);
        getSupportFragmentManager().removeOnBackStackChangedListener(hideKeyboardListener);
        compositeDisposable.dispose();

        for (Billing.Cancelation cancelation : billingCancelations) {
            cancelation.cancel();
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);

        super.onDestroy();
    }

    @Nullable
    private Fragment getFrontFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.front_activity_container);
    }

    @Override
    public void onBackPressed() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment frontFragment = getFrontFragment();

        // The front fragment gets the first chance to consume back.
        if (frontFragment != null && isBackPressOverridden(frontFragment)) {
            return;
        }

        // Flushes pending transactions so the back-stack count below is current.
        fragmentManager.executePendingTransactions();

        // Pops when there is more than the root entry. At the root, a second press within
        // DOUBLE_CLICK_DELAY finishes the activity. For example, with a 2000 ms delay, presses at
        // t=0 and t=1500 exit, while t=0 and t=2500 show the toast twice.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStackImmediate();

        } else {
            long timestamp = System.currentTimeMillis();
            long diff = timestamp - lastBackPressTime;
            if (diff < Constants.DOUBLE_CLICK_DELAY) {
                supportFinishAfterTransition();
            } else {
                lastBackPressTime = timestamp;
                Toast.makeText(this, R.string.back_again, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Selects only when the back stack is empty. Otherwise the current stack stays, and the
     * caller's place opens on top of it. Returns whether a tab was selected.
     */
    private boolean selectTabIfNotSelected(TabFragmentType type) {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            selectTab(type);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Selects tab programmatically
     *
     * @param type tab type
     */
    @Override
    public void selectTab(TabFragmentType type) {
        // Programmatic selection has no animation, no analytics and no update check, and it opens
        // the root at once.
        openTabScreenInternal(type, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated.
        outState.putSerializable("selectedFragmentType", selectedFragmentType);
    }

    private void handleIntent(Intent intent) {

        // actions for uri
        Uri uri = intent.getData();
        // The URI patterns are tried in a fixed order, and the first match handles the intent and
        // returns. The slug form of the user pattern must stay ahead of the name form.
        if (uri != null) {
            Matcher matcher = USER_SLUG_PATTERN.matcher(intent.getDataString());
            if (matcher.find()) {
                selectTabIfNotSelected(TabFragmentType.FRIENDS);
                navigator.openPlace(new ProfilePlace(matcher.group(1)).setFlow("link"));
                return;
            }

            matcher = MATCHING_PATTERN.matcher(intent.getDataString());
            if (matcher.find()) {
                selectTabIfNotSelected(TabFragmentType.MATCHING);
                String slug = matcher.group(1);
                navigator.openPlace(new MatchingCardsPlace(slug).setFlow("link"));
                return;
            }

            matcher = PATTERN_POST.matcher(intent.getDataString());
            if (matcher.find()) {
                selectTabIfNotSelected(TabFragmentType.NEWS);
                navigator.openPlace(new FeedCommentPlace(matcher.group(1))
                        .setRefreshPost(true));
                return;
            }

            matcher = PATTERN_CLIP.matcher(intent.getDataString());
            if (matcher.find()) {
                selectTabIfNotSelected(TabFragmentType.NEWS);
                navigator.openDirect(ClipsListFragment.newInstance(matcher.group(1), false, "shared"));
                return;
            }

            matcher = GAME_STATS_PATTERN.matcher(intent.getDataString());
            if (matcher.find()) {
                selectTabIfNotSelected(TabFragmentType.PROFILE);

                String userSlug = matcher.group(1);
                String gameSlug = matcher.group(2);
                // The section extra may be absent, so the place may get a null section.
                StataFragmentsFactory.Section section = (StataFragmentsFactory.Section) intent.getSerializableExtra("section");

                // The game is loaded first, and the stats place opens only on success. Errors are
                // swallowed, leaving the selected tab as is.
                compositeDisposable.add(gamesRepository.getOwnedOne(userSlug, gameSlug, IGamesRepository.MODE_ANY_NO_CACHING)
                        .compose(asyncSingle())
                        .subscribe(simpleGameVM -> navigator
                                .openPlace(new GameStatsPlace(userSlug, simpleGameVM).setSection(section)), ignore()));

                return;
            }

            matcher = USER_PATTERN.matcher(intent.getDataString());
            if (matcher.find()) {
                selectTabIfNotSelected(TabFragmentType.FRIENDS);
                String link = matcher.group(1);

                // A separate disposable, tied to the dialog. Dismissing or cancelling the dialog
                // disposes the lookup, so no profile opens after the user backs out.
                CompositeDisposable disposable = new CompositeDisposable();

                View dialogContent = View.inflate(this, R.layout.dialog_resolve_profile_link, null);
                AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.plinkAlert)
                        .setView(dialogContent)
                        .setTitle(link)
                        .setNegativeButton(R.string.cancel, null)
                        .setCancelable(true)
                        .show();

                alertDialog.setOnDismissListener(dialog -> disposable.dispose());

                // Both outcomes dismiss the dialog. Success opens the resolved profile, and
                // failure goes to the shared error handler.
                disposable.add(usersRepository.findByLink(link).compose(asyncSingle())
                        .subscribe(result -> {
                            alertDialog.dismiss();
                            navigator.openPlace(new ProfilePlace(result).setFlow("link"));

                        }, throwable -> {
                            alertDialog.dismiss();
                            StringUtils.handleError(throwable);
                        }));

                return;
            }

            matcher = INVITE_PATTERN.matcher(intent.getDataString());
            if (matcher.find()) {
                selectTabIfNotSelected(TabFragmentType.SQUADS);
                // Shown as a dialog fragment over the chats tab rather than pushed as a place.
                ChatInviteFragment.newInstance(matcher.group(1)).show(getSupportFragmentManager(), "chat-invite");
                return;
            }
        }

        Fragment frontFragment = getFrontFragment();
        // actions from another activity
        if (intent.getAction() != null) {

            // An action extra means a notification button was clicked. Without it, a notification
            // type alone logs a plain open.
            if (intent.hasExtra(EXTRA_NOTIFICATION_ACTION)) {
                AmplitudeEvents.logNotificationActionClick(intent.getStringExtra(EXTRA_NOTIFICATION_TYPE),
                        intent.getStringExtra(EXTRA_NOTIFICATION_ACTION));
            } else if (intent.hasExtra(EXTRA_NOTIFICATION_TYPE)) {
                AmplitudeEvents.logNotificationOpened(intent.getStringExtra(EXTRA_NOTIFICATION_TYPE));
            }

            switch (intent.getAction()) {
                case Intent.ACTION_SEND:
                    selectTabIfNotSelected(TabFragmentType.NEWS);
                    if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                        startActivity(CreatePostActivity.newIntentWithImage(this,
                                intent.getParcelableExtra(Intent.EXTRA_STREAM)));
                    } else if (intent.hasExtra("game")) {
                        SimpleGameVM gameVM = intent.getParcelableExtra("game");
                        startActivity(CreatePostActivity.newIntent(this, gameVM));
                    }
                    // Rewritten to ACTION_MAIN so a redelivery of this intent is ignored by
                    // onNewIntent.
                    intent.setAction(Intent.ACTION_MAIN);
                    break;

                case ACTION_CALL_TO_PLAY:
                    String plinkerSlug = intent.getStringExtra("userSlug");

                    selectTabIfNotSelected(TabFragmentType.FRIENDS);
                    navigator.openPlace(new EventCreatePlace(plinkerSlug).setOpenChatAfter(true).setFlow("notification"));
                    break;

                case ACTION_BOTH_MATCHING:
                case ACTION_SUCCESSFUL_MATCHING:
                    // Both actions open the same screen and differ only in the analytics label.
                    showSuccessfulMatches(
                            intent.getAction().equals(ACTION_BOTH_MATCHING)
                                    ? "pushnewmatch"
                                    : "pushunseenm");
                    break;

                case ACTION_BLOGGERS:
                    intent.setAction(Intent.ACTION_MAIN);
                    selectTabIfNotSelected(TabFragmentType.NEWS);
                    navigator.openPlace(new TopPlinkersPlace(0));
                    break;

                case ACTION_REFERRAL_PROGRAM:
                    selectTabIfNotSelected(TabFragmentType.PROFILE);
                    navigator.openPlace(Place.simple(Place.Id.referral).setFlow("notification"));
                    break;

                case ACTION_CONNECT_START_CALL:
                case ACTION_OPEN_CHAT: {
                    String squadId = intent.getStringExtra("squadId");
                    boolean supposedJoined = intent.getBooleanExtra("supposedJoined", true);
                    // With no squad ID, the chats tab opens and nothing else happens.
                    if (OtherUtils.isEmpty(squadId)) {
                        selectTab(TabFragmentType.SQUADS);
                        return;
                    }

                    // The call starts before the chat opens, and only for the call action.
                    if (ACTION_CONNECT_START_CALL.equals(intent.getAction())) {
                        NotificationUtils.cancelGroupCallNotification(this, squadId);
                        callManager.call(this, squadId);
                    }

                    Fragment parentFragment = getSupportFragmentManager()
                            .findFragmentById(R.id.front_activity_container);
                    // The chat stays as is if it already shows this squad. With an empty
                    // container, the chats tab is selected first so the chat opens over the list.
                    if (parentFragment instanceof ChatFragment
                            && Objects.equals(squadId, ((ChatFragment) parentFragment).getSquadId())) {
                        return;
                    } else if (parentFragment == null) {
                        selectTab(TabFragmentType.SQUADS);
                    }

                    navigator.openPlace(new ChatPlace(squadId).setSupposedJoined(supposedJoined));
                    break;
                }
                case ACTION_OPEN_POST: {
                    String postSlug = intent.getStringExtra("postSlug");
                    selectTabIfNotSelected(TabFragmentType.NEWS);
                    if (postSlug != null) {
                        boolean showCommentDialog = intent.getBooleanExtra(
                            "focusToComments", false);
                        navigator.openPlace(new FeedCommentPlace(postSlug)
                                .setFocusToComments(showCommentDialog).setRefreshPost(true));
                    }
                    break;
                }
                case ACTION_OPEN_CLIP: {
                    String clipSlug = intent.getStringExtra("clipSlug");
                    selectTabIfNotSelected(TabFragmentType.NEWS);
                    if (clipSlug != null) {
                        boolean showCommentDialog = intent.getBooleanExtra(
                            "focusToComments", false);
                        ClipsListFragment fragment = ClipsListFragment.newInstance(clipSlug, showCommentDialog, "notification");
                        navigator.openDirect(fragment);
                    }
                    break;
                }
                case ACTION_OPEN_STREAM: {
                    String streamSlug = intent.getStringExtra("streamSlug");
                    intent.setAction(Intent.ACTION_MAIN);
                    // Always resets to the feed tab, even over an existing stack. The stream opens
                    // only if the lookup succeeds.
                    selectTab(TabFragmentType.NEWS);
                    compositeDisposable.add(Repository.posts().getStreamById(streamSlug)
                            .compose(asyncSingle())
                            .subscribe(this::onRequiredStreamFound, ignore()));
                    break;
                }
                case ACTION_SHOW_CONTACTS: {
                    // At root depth, the contacts tab becomes the root. Deeper in a stack,
                    // contacts opens as a place on top.
                    if (frontFragment instanceof ContactsFragment) {
                        return;
                    } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                        selectTab(TabFragmentType.FRIENDS);
                    } else {
                        navigator.openPlace(Place.simple(Place.Id.contacts));
                    }
                    break;
                }
                case ACTION_OPEN_SQUADS: {
                    selectTab(TabFragmentType.SQUADS);
                    break;
                }
                case ACTION_MATCHING_GAMES:
                    // An empty container gets the matching tab, whose root is the games list.
                    // Otherwise the games list opens on top unless it is already in front.
                    if (frontFragment == null) {
                        selectTab(TabFragmentType.MATCHING);
                    } else if (!(frontFragment instanceof MatchingGamesFragment)) {
                        navigator.openPlace(Place.simple(Place.Id.matching_games).setFlow("notification"));
                    }
                    break;
                case ACTION_MATCHING_BY_GAME: {
                    intent.setAction(Intent.ACTION_MAIN);
                    boolean selected = selectTabIfNotSelected(TabFragmentType.MATCHING);
                    UserGameVM userGameVM = intent.getParcelableExtra("game");
                    if (userGameVM != null) {
                        // The game is swapped for its related copy when one exists, and its
                        // platform decides whether linking is needed first.
                        userGameVM = userGameVM.copyRelatedIfExists();
                        GameSystem system = GameSystem.getFromId(userGameVM.getPlatform());
                        // For an unlinked platform, the games list opens first if no tab was
                        // freshly selected, and a dialog offers platform sync. Otherwise the cards
                        // open directly.
                        if (system != null && !settings.hasGameSystem(system)) {
                            if (!selected) {
                                navigator.openPlace(Place.simple(Place.Id.matching_games));
                            }
                            Dialogs.showPlatformLinkRequired(this, system, (dialog, which) ->
                                    navigator.openPlace(new SyncPlatformPlace(system)));
                        } else {
                            navigator.openPlace(new MatchingCardsPlace(userGameVM).setFlow("notification"));
                        }
                    }
                    break;
                }
                case ACTION_MATCHING: {
                    selectTabIfNotSelected(TabFragmentType.MATCHING);
                    break;
                }
                case ACTION_MACTHING_LIKED: {
                    intent.setAction(Intent.ACTION_MAIN);
                    selectTabIfNotSelected(TabFragmentType.MATCHING);
                    UserGameVM gameVM = intent.getParcelableExtra("game");

                    if (gameVM != null) {
                        // ignore like action for same game slug
                        if (frontFragment instanceof MatchingLikedFragment
                            && ((MatchingLikedFragment) frontFragment).getGameSlug().equals(gameVM.getSlug())) {
                            return;
                        }

                        // open the cards first unless they already show this game
                        if (!(frontFragment instanceof MatchingFragment) ||
                            !((MatchingFragment) frontFragment).getGameSlug().equals(gameVM.getSlug())) {
                            navigator.openPlace(new MatchingCardsPlace(gameVM).setFlow("notification"));
                        }

                        navigator.openPlace(new MatchingLikedPlace(gameVM.simplify()));
                    }
                    break;
                }
                case ACTION_OPEN_GAME_STATS: {
                    intent.setAction(Intent.ACTION_MAIN);
                    selectTabIfNotSelected(TabFragmentType.PROFILE);
                    String userSlug = intent.getStringExtra("userSlug");
                    SimpleGameVM gameVM = intent.getParcelableExtra("game");

                    navigator.openPlace(new GameStatsPlace(userSlug, gameVM));
                    break;
                }
                case ACTION_ACCOUNT_VERIFICATION: {
                    GameSystem gameSystem = GameSystem.getFromId(intent.getStringExtra("platform"));
                    if (gameSystem != null) {
                        // The front fragment is looked up again so the already-open check sees the
                        // current container.
                        frontFragment = getSupportFragmentManager()
                                .findFragmentById(R.id.front_activity_container);
                        if (frontFragment instanceof AccountDetailsFragment
                                && gameSystem.equals(((AccountDetailsFragment) frontFragment).getGameSystem())) {
                            // already opened
                            return;
                        }

                        selectTabIfNotSelected(TabFragmentType.PROFILE);
                        navigator.openPlace(new AccountDetailsPlace(gameSystem));
                    }
                    break;
                }
                case ACTION_OPEN_USER_PROFILE: {
                    selectTabIfNotSelected(TabFragmentType.FRIENDS);
                    String userSlug = intent.getStringExtra("userSlug");
                    // An empty or missing slug still selects the friends tab but opens no profile.
                    if (OtherUtils.nonEmpty(userSlug)) {
                        navigator.openPlace(new ProfilePlace(userSlug));
                    }
                    break;
                }
                case ACTION_NOTIFICATION_OPEN_USER_PROFILE: {
                    selectTabIfNotSelected(TabFragmentType.FRIENDS);
                    String userSlug = intent.getStringExtra("userSlug");
                    if (OtherUtils.nonEmpty(userSlug)) {
                        navigator.openPlace(new ProfilePlace(userSlug).setFlow("notification"));
                    }
                    break;
                }
                // Opens the discount paywall, subject to the paywallOnScreen guard.
                case ACTION_SUBSCRIPTION_DISCOUNT: {
                    showSubscriptionDiscount();
                    break;
                }
                case ACTION_SUBSCRIPTION_CANCEL_POLL: {
                    selectTabIfNotSelected(TabFragmentType.PROFILE);
                    showSubscriptionCancelPoll();
                    break;
                }
                default:
                    // Any unrecognized action falls back to the default tab. handleIntent also
                    // does this for an intent with no action.
                    openDefaultTab();
                    break;
            }
        } else {
            openDefaultTab();
        }
    }

    private void onRequiredStreamFound(StreamVM streamVM) {
        UiUtil.openStream(this, streamVM);
    }

    private void replaceFrontFragment(Fragment fragment) {
        // Commits allowing state loss, so the replacement goes through even if state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.front_activity_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Soft2 users land on their profile. Everyone else gets matching until the launch count
     * exceeds 5; a count of 6 or more lands on friends.
     */
    private TabFragmentType getDefaultTab() {
        if (navigator instanceof Soft2Navigator) {
            return TabFragmentType.PROFILE;
        } else {
            return settings.getLaunchCount() > 5
                    ? TabFragmentType.FRIENDS
                    : TabFragmentType.MATCHING;
        }
    }

    private void openDefaultTab() {
        selectTab(getDefaultTab());
    }

    private void showSuccessfulMatches(String action) {
        Fragment frontFragment = getSupportFragmentManager()
                .findFragmentById(R.id.front_activity_container);
        // Stays as is when the successful-matches list is already in front, so neither the
        // analytics event nor a duplicate place is logged.
        if (frontFragment instanceof SuccessfulMatchesFragment) {
            return;
        }

        AmplitudeEvents.logCheckSuccessfulMatches(action);
        selectTabIfNotSelected(TabFragmentType.MATCHING);
        navigator.openPlace(Place.simple(Place.Id.successful_matches));
    }

    private final FragmentManager.OnBackStackChangedListener hideKeyboardListener = () -> {
        UiUtil.hideKeyboard(this);
    };

    private final FragmentManager.OnBackStackChangedListener backStackChangedListener = () -> {
        // The tabs stay visible while only the root entry, or none, is on the stack.
        setTabsVisible(getSupportFragmentManager().getBackStackEntryCount() <= 1);
    };

    public void showLinkSocialActivityIfNotShowedYet() {
        if (linkSocialShowed) {
            return;
        }

        linkSocialShowed = true;
        startActivity(LinkSocialActivity.newIntent(this));
    }

    private void logAmplitudeTabClick(TabFragmentType type) {
        // Only four tab types are logged. A profile tab tap sends no navigation event.
        switch (type) {
            case NEWS:
                AmplitudeEvents.logNavigationGlobalFeed();
                break;
            case SQUADS:
                AmplitudeEvents.logNavigationChats();
                break;
            case FRIENDS:
                AmplitudeEvents.logNavigationFriends();
                break;
            case MATCHING:
                AmplitudeEvents.logNavigationMatching();
                break;
        }
    }

    private void onProfileChanged(FullUserVM newProfile, boolean checkSocial) {
        // Only the first profile delivered to this instance sends the identify event.
        if (profile == null) {
            AmplitudeEvents.sendUserIdentify(newProfile);
        }
        this.profile = newProfile;

        // The avatar of the latest profile goes on the profile tab button.
        for (View tabButton : tabButtons) {
            if (tabButton.getTag() == TabFragmentType.PROFILE) {
                if (tabButton instanceof TabView) {
                    ((TabView) tabButton).setIconUrl(profile.getAvatar());
                }
            }
        }

        if (checkSocial && profile != null && profile.missingSocial()) {
            showLinkSocialActivityIfNotShowedYet();
        }

        // Leaving Soft2 on premium rebuilds the root screen when only the root is open, so it uses
        // the default navigator. Deeper stacks just refresh the overlay, which now hides because
        // the navigator is no longer Soft2.
        if (navigator instanceof Soft2Navigator && newProfile.isPremium()) {
            navigator = new DefaultNavigator(this);
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                openTabScreenInternal(selectedFragmentType, false);
            } else {
                syncUIWithAttachedFragment();
            }
        }

        // Drops any special-offer countdown once the user is supposed premium.
        if (settings.supposedIsPremium()) {
            hideSpecialOffer();
        }
    }

    private void obtainAndObserveProfile() {
        // The initial load asks for actual data only when the social link prompt may be needed.
        // Later change events never prompt.
        boolean checkSocial = settings.needToShowLinkSocial();
        int mode = checkSocial ? IUsersRepository.MODE_ACTUAL : IUsersRepository.MODE_ANY;

        compositeDisposable.add(usersRepository.getFullSingle(settings.getSlug(), mode)
                .compose(asyncSingle())
                .subscribe(profile -> onProfileChanged(profile, checkSocial), ignore()));
        // Only change events for the signed-in user's slug are applied.
        compositeDisposable.add(usersRepository.observeFullUserChanges()
                .filter(profile -> profile.getSlug().equals(settings.getSlug()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> onProfileChanged(profile, false), ignore()));
    }

    /**
     * Opens the main tab on user click
     *
     * @param type tab type
     */
    private void openScreen(TabFragmentType type) {
        // Tapping the open tab lets a ReopenScreen fragment react, for example by scrolling, and
        // does not rebuild the tab.
        if (selectedFragmentType == type) {
            Fragment fragment = getFrontFragment();
            if (fragment instanceof ReopenScreen) {
                ((ReopenScreen) fragment).onReopenScreen();
            }
            return;
        }
        // A user tab tap is the only place a special offer can be created; see checkSpecialOffer.
        checkSpecialOffer(true);
        openTabScreenInternal(type, true);
    }

    private void syncTabButtons(TabFragmentType type, boolean animate) {
        for (View tabButton : tabButtons) {
            if (tabButton instanceof TabView) {
                boolean activeTab = type == tabButton.getTag();
                ((TabView) tabButton).setActive(activeTab);

                if (activeTab && animate) {
                    ((TabView) tabButton).animatePress();
                }
            }
        }

        // The matching tab shrinks to half size and drops 7 dp when selected, and returns to full
        // size and no offset otherwise.
        boolean selected = type == TabFragmentType.MATCHING;
        float scale = selected ? 0.5F : 1.0F;
        float translationY = selected ? ViewUtils.dpToPx(this, 7) : 0;

        // Cancels any running scale animation first, so a quick second tap does not leave the tab
        // at a mixed scale.
        if (matchingTabAnimation != null) {
            matchingTabAnimation.cancel();
            matchingTabAnimation = null;
        }

        if (animate) {
            matchingTabAnimation = binding.tabMatching.animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .translationY(translationY)
                    .setInterpolator(new CustomBounceInterpolator())
                    .setDuration(250);
            matchingTabAnimation.start();
        } else {
            binding.tabMatching.setScaleX(scale);
            binding.tabMatching.setScaleY(scale);
            binding.tabMatching.setTranslationY(translationY);
        }

        if (animate) {
            binding.tabsIndicator.setIndexWithAnimation(type.getIndex());
        } else {
            binding.tabsIndicator.setIndex(type.getIndex());
        }
    }

    private void openTabScreenInternal(TabFragmentType type, boolean animate) {

        syncTabButtons(type, animate);

        // A user tap logs the tab, then opens the root after 250 ms, the same duration as the
        // button animation. selectedFragmentType changes only when the delayed open runs.
        if (animate) {
            logAmplitudeTabClick(type);
            handler.postDelayed(() -> openRootFragmentType(type, true), 250);
        } else {
            openRootFragmentType(type, false);
        }

        // The app-update check runs only on user taps. The flag is true only for the profile tab
        // when the user is supposed premium.
        if (animate) {
            AppServiceUtil.checkAppUpdateRequired(this, settings,
                type == TabFragmentType.PROFILE && settings.supposedIsPremium());
        }
    }

    private void openRootFragmentType(TabFragmentType type, boolean showLinkSocial) {
        // The stack is cleared first, so each tab starts from its own root.
        navigator.clearStack();
        switch (type) {
            case PROFILE:
                int launchCount = settings.incrementProfileTabClick();
                // The returned click count drives both prompts. Social linking is checked on every
                // third user-initiated click; for example, counts 3, 6 and 9 check while 2 does
                // not.
                boolean showLinkSocialActivity = showLinkSocial && (launchCount % 3 == 0);

                navigator.openPlace(new ProfilePlace(settings.getSlug())
                        .setCheckSocial(showLinkSocialActivity)
                        .setDisableAnimation(true));

                // The Nintendo manual shows 500 ms after the profile root, only on the first two
                // user-initiated profile clicks and only when Nintendo is linked and a manual is
                // required.
                if (settings.hasGameSystem(GameSystem.NINTENDO) &&
                        settings.isNintendoManualRequired() && launchCount <= 2 && showLinkSocial) {
                    handler.postDelayed(() ->
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.front_activity_container, NintendoManualFragment.newInstance(true))
                                    .addToBackStack(null)
                                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                    .commitAllowingStateLoss(), 500);

                }

                break;

            case MATCHING:
                navigator.openPlace(Place.simple(Place.Id.matching_games).setDisableAnimation(true).setFlow("game"));
                break;
            case FRIENDS:
                navigator.openPlace(Place.simple(Place.Id.contacts).setDisableAnimation(true));
                break;
            case SQUADS:
                navigator.openPlace(Place.simple(Place.Id.chats).setDisableAnimation(true));
                break;
            case NEWS:
                navigator.openPlace(Place.simple(Place.Id.feed).setDisableAnimation(true));
                break;
        }

        // Recorded after the root opens, so openScreen and onSaveInstanceState see the tab
        // actually shown.
        selectedFragmentType = type;
    }

    /**
     * Updates the timer view
     *
     * @param seconds number of seconds
     */
    @Override
    public void updateTimer(long seconds) {
        // Looks up the timer view in the current hierarchy. When no screen shows one, the call
        // does nothing.
        TextView timerTV = findViewById(R.id.time);
        if (timerTV == null) {
            return;
        }

        // Hidden below one second. From 3600 seconds on, a fixed "more than 60 min" string
        // replaces the minutes-and-seconds text; for example, 3599 still uses the
        // minutes-and-seconds format.
        boolean hidden = seconds < 1;
        timerTV.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        String text = seconds < 3600 ? TimeUtil.getMinutesSeconds(seconds) :
                getString(R.string.more_60_min);
        timerTV.setText(text);
    }

    /**
     * Purchase syncing in this class runs through SyncPurchasesCaseImpl in
     * sendUnsendBillingTokensImpl, not through this callback.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // not handled here
    }

}
