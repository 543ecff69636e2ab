/*
 * Bootstraps the application process: onCreate sets up shared singletons, storage, image loading,
 * analytics, attribution, billing and experiment clients in a fixed order, and publishes the
 * instance for static access partway through. Install-attribution callbacks then write campaign,
 * media-source, promo-code and paywall decisions into the settings object created at startup,
 * checking them against the token read at launch. An inner lifecycle listener keeps weak sets of
 * created and resumed activities and holds queued actions until some activity resumes. It also
 * uses a main-thread handler, debounced to two seconds, to report session pauses. A configuration
 * flag records language switches made outside the app until handleChangeLocale consumes it.
 */
package com.evnonia.plink;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.amplitude.api.Amplitude;
import com.amplitude.experiment.Experiment;
import com.amplitude.experiment.ExperimentClient;
import com.amplitude.experiment.ExperimentConfig;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.bytedance.sdk.open.tiktok.authorize.ui.BaseWebAuthorizeActivity;
import com.evnonia.plink.ab.AbEngine;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.locator.ExoCache;
import com.evnonia.plink.playtime.PlaytimeTracker;
import com.evnonia.plink.repository.IMessagesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.services.LegacyNotificationsManager;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.ActivityFinisher;
import com.evnonia.plink.utils.IPermissionsResolver;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.WeakActivityPermissionsResolver;
import com.evnonia.plink.webrtc.CallManagerInstance;
import com.evnonia.plink.widget.NowPlayingWidgetProvider;
import com.evnonia.plink.wigets.video.VideoPlayProcessing;
import com.evnonia.plink.wigets.video.VideoPlayProcessingImpl;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * Registered as its own attribution listener in onCreate, so the conversion callbacks below are
 * delivered to this object.
 */
public class AppDelegate extends Application implements
                                              AppsFlyerConversionListener {
    private static final String APPSFLYER_KEY = "YOUR_APPSFLYER_DEV_KEY";
    static final String AMPLITUDE_API_KEY = "YOUR_AMPLITUDE_API_KEY";
    /**
     * Campaign-name prefixes that force the hard paywall; they are matched case-sensitively with
     * startsWith, so "uac_video" qualifies but "UAC_video" does not.
     */
    private static final String[] HARD_CAMPAIGNS_START_WITH = { "uac_", "Hard_pay" };
    private static AppEventsLogger facebookEventsLogger;
    /**
     * Assigned in onCreate after the video cache and locale setup; getInstance throws until then.
     */
    private static AppDelegate instance;
    /**
     * Country of the configuration's primary locale at startup, e.g. "US" for en_US; it is
     * separate from the telephony-based getUserCountry(Context).
     */
    private static String userCountry;
    /**
     * Collects the two message-repository subscriptions made in onCreate.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private ActivityFinisher activityFinisher;
    private ActivityStateLogger activityStateLogger;
    private ISettings settings;
    /**
     * Token as read at startup; a null or empty value means no session existed at launch, which is
     * what allows the install event to be sent.
     */
    private String tokenOnStart;
    private IPermissionsResolver permissionsResolver;
    /**
     * Set when the system language stops matching the user's chosen language; handleChangeLocale
     * clears it when read.
     */
    private boolean handleChangeLocale;

    /**
     * Ends realtime activity for a signed-out user: it hangs up any active call, closes every
     * socket, then cancels the app's notifications, checking first that the notification service
     * is available.
     */
    public static void logout(Activity activity) {
        CallManagerInstance.get().hangupActiveCall();

        ApiFactory.getInstance().getSocketsManager().closeAll();

        NotificationManager notificationManager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * The flush after removal writes the cleared cookie store to persistent storage instead of
     * leaving the change only in memory.
     */
    public static void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /**
     * Fails fast with IllegalStateException if called before onCreate has assigned the instance.
     */
    public static AppDelegate getInstance() {
        if (instance == null) {
            throw new IllegalStateException();
        }
        return instance;
    }

    public ActivityFinisher getActivityFinisher() {
        return activityFinisher;
    }

    public IPermissionsResolver getPermissionsResolver() {
        return permissionsResolver;
    }

    public static AppEventsLogger getFacebookEventsLogger() {
        return facebookEventsLogger;
    }

    public static String getUserCountry() {
        return userCountry;
    }

    /**
     * Uses the static instance as its context, so it is only valid after onCreate has run.
     */
    public static FirebaseAnalytics getFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(instance);
    }

    /**
     * The action runs against a resumed activity right away, or is queued until the next resume;
     * either way it is first posted to the main thread.
     */
    public void postResume(PostResume postResume) {
        this.activityStateLogger.postResume(postResume);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The component provider must exist before the video cache is wired, because the exo cache
        // comes from it.
        ComponentProvider componentProvider = DefaultComponentProvider.init(this);

        ExoCache exoCache = componentProvider.provide(ExoCache.class);
        ((VideoPlayProcessingImpl) VideoPlayProcessing.instance).setCache(exoCache.getCache());
        NowPlayingWidgetProvider.scheduleWidgetRefreshing(this);

        Configuration config = getResources().getConfiguration();

        final List<Locale> locales;

        // From API 24 the configuration holds several locales in priority order, while older
        // versions expose only one; e.g. en_US then de_DE yields [en_US, de_DE].
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locales = new ArrayList<>();

            LocaleList localeList = config.getLocales();

            for (int i = 0; i < localeList.size(); i++) {
                locales.add(localeList.get(i));
            }
        } else {
            locales = Collections.singletonList(config.locale);
        }

        userCountry = config.locale.getCountry();

        // Published before the rest of setup so that later initializers and callbacks can call
        // getInstance.
        instance = this;

        FirebaseApp.initializeApp(this);

        this.activityFinisher = ActivityFinisher.create(this);
        this.permissionsResolver = new WeakActivityPermissionsResolver(this);

        PreferenceUtils.init(this);
        LegacyNotificationsManager.init(this);

        // Settings are created before the token is read, so tokenOnStart reflects the state at
        // launch, before any sign-in during this run.
        this.settings = SettingsInstance.init(this);
        this.tokenOnStart = this.settings.getToken();

        // The image loader wraps the Picasso singleton, so Picasso must be initialized first.
        PicassoInstance.init(this);

        ImageLoader.init(PicassoInstance.get());

        // Repositories must exist before the language and messages calls below.
        Repository.init();

        // Sends the language codes joined by commas, e.g. en_US and de_DE give "en,de".
        Repository
                .main()
                .setSystemLanguages(StringUtils.join(locales, ",", Locale::getLanguage));

        PlaytimeTracker.init(this, this.settings);

        final IMessagesRepository messagesRepository = Repository.messages();
        // Messages left in the sending state by an earlier run are moved to error; this runs
        // asynchronously, and both its result and its errors are ignored.
        this.compositeDisposable.add(messagesRepository
                .moveSendingToError()
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), RxUtils.ignore()));
        // Send errors reach StringUtils.handleError on the main thread; errors in the stream
        // itself are ignored.
        this.compositeDisposable.add(messagesRepository
                .observeSendingErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StringUtils::handleError, RxUtils.ignore()));

        // Starts a fresh session id on each process launch.
        PreferenceUtils.resetSessionId();

        AppEventsLogger.activateApp(this);

        facebookEventsLogger = AppEventsLogger.newLogger(this);

        Amplitude
                .getInstance()
                .initialize(this, AMPLITUDE_API_KEY)
                .enableForegroundTracking(this);
        Amplitude
                .getInstance()
                .setLogLevel(Log.INFO);

        // Must be registered before any activity is created, so that its created and resumed sets
        // see every activity.
        this.activityStateLogger = new ActivityStateLogger(this.settings);
        this.registerActivityLifecycleCallbacks(this.activityStateLogger);

        // init registers this object as the conversion listener before start begins attribution.
        AppsFlyerLib.getInstance().init(APPSFLYER_KEY, this, this);
        AppsFlyerLib.getInstance().start(this, APPSFLYER_KEY);

        Billing.init(this);

        // Variants are fetched on start and fetched again when the analytics identity changes,
        // which is why Amplitude is initialized above before this client.
        ExperimentConfig experimentConfig = ExperimentConfig.builder()
                .debug(false)
                .automaticFetchOnAmplitudeIdentityChange(true)
                .fetchOnStart(true)
                .build();
        ExperimentClient experimentClient = Experiment.initializeWithAmplitudeAnalytics(this,
                "YOUR_EXPERIMENT_DEPLOYMENT_KEY",
                experimentConfig);
        experimentClient.start(null);

        // The A/B engine is handed the client only after start has been called.
        AbEngine.Companion.init(experimentClient);

        // On an account change, a different slug clears any saved promo code, a non-empty old slug
        // regenerates the analytics device id, and both analytics user ids follow the new slug.
        // For example, "a" -> "b" clears the promo code and regenerates the device id, while null
        // -> "b" clears the promo code but keeps the device id.
        this.settings.registerSlugChangeCallback((oldSlug, newSlug) -> {
            Timber.tag("slug_change")
                  .d(oldSlug + " -> " + newSlug);

            if (OtherUtils.nonEquals(oldSlug, newSlug)) {
                this.settings.savePromocode(null);
            }

            if (OtherUtils.nonEmpty(oldSlug)) {
                Amplitude.getInstance().regenerateDeviceId();
            }

            AppDelegate.getFirebaseAnalytics().setUserId(newSlug);
            Amplitude.getInstance().setUserId(newSlug);

            // The widget refresh is rescheduled for the new account.
            NowPlayingWidgetProvider.scheduleWidgetRefreshing(this);
        });

        TikTokOpenApiFactory.init(new TikTokOpenConfig("YOUR_TIKTOK_CLIENT_KEY"));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SplitCompat.install(this);
    }

    /**
     * Returns a lower-case two-letter code from the SIM; failing that, it uses the network country
     * unless the phone is CDMA; otherwise it returns null. Any exception, including a missing
     * telephony service, yields null. For example, SIM "US" gives "us", and a three-letter value
     * is rejected.
     */
    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String country = tm.getSimCountryIso();

            if (country != null && country.length() == 2) {
                return country.toLowerCase(Locale.US);
            }

            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                country = tm.getNetworkCountryIso();

                if (country != null && country.length() == 2) {
                    return country.toLowerCase(Locale.US);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        Log.d("AppsFlyerLib", "ConversionDataLoaded, map: " + conversionData);

        if (this.settings.neverUsed("af_install_sent")
                && (this.tokenOnStart == null || this.tokenOnStart.isEmpty())) {
            // don't send af_install to server if we have already had token
            RxUtils.doAsyncAndIgnoreResult(Repository.main().sendAfInstall(conversionData));
        }

        if (conversionData != null && conversionData.containsKey("campaign")) {
            final String campaign = String.valueOf(conversionData.get("campaign"));
            this.settings.saveInstallCampaign(campaign);

            // Any campaign outside the Bloggers channel disables promo codes; a missing channel
            // also counts as not Bloggers.
            if (!"Bloggers".equals(conversionData.get("af_channel"))) {
                this.settings.setPromocodeDisabled(true);
            }
        }

        // String.valueOf turns a missing af_status into "null", which is not "organic", so that
        // data is saved as well.
        if (conversionData != null && !"organic".equalsIgnoreCase(String.valueOf(conversionData.get("af_status")))) {
            this.settings.saveConversionInfo(conversionData);
        }

        if (conversionData != null) {
            // Only the first af_sub3 is stored. It is applied as a promo code at once when a token
            // exists; otherwise it stays saved.
            if (conversionData.containsKey("af_sub3") && this.settings.getAfSub3() == null) {
                final String sub3 = String.valueOf(conversionData.get("af_sub3"));
                this.settings.saveAfSub3(sub3);

                if (this.settings.getToken() != null) {
                    RxUtils.doAsyncAndIgnoreResult(Repository.main().applyPromocode(sub3, true));
                }
            }
        }

        if (conversionData != null) {
            final Object mediaSourceObject = conversionData.get("media_source");

            if (mediaSourceObject != null) {
                this.settings.saveInstallMediaSource(String.valueOf(mediaSourceObject));
            }

            // Compared against the raw object, so only a String equal to "internal" matches.
            if ("internal".equals(mediaSourceObject)) {
                this.settings.setHardPaywallState(ISettings.HardPaywallState.off);
                return;
            }
        }

        // if the installation is not from the internal ads then let's check the paywall
        if (this.settings.getHardPaywallState() == ISettings.HardPaywallState.unknown) {
            final String country = getUserCountry(this);
            // A null conversion map is replaced with an empty one so the checks below can read
            // keys without a null check.
            final Map<String, Object> map = conversionData == null
                    ? Collections.emptyMap()
                    : conversionData;

            if (isHardPaywallRequired(map, country)) {
                this.settings.setHardPaywallState(ISettings.HardPaywallState.pending);
            }
        }
    }

    /**
     * Checks run in priority order: a US country wins outright, then the ru exception for
     * bytedanceglobal_int, the media-source list, pid, channel and campaign prefix. Missing keys
     * become the string "null" and match nothing. For example, "ru" with bytedanceglobal_int
     * returns false before the list is reached, while "ru" with youtube returns true.
     */
    private boolean isHardPaywallRequired(Map<String, Object> map,
                                          String country) {
        if ("us".equalsIgnoreCase(country)) {
            return true;
        }

        final String mediaSource = String.valueOf(map.get("media_source"));

        if (("bytedanceglobal_int".equals(mediaSource)) && ("ru".equalsIgnoreCase(country))) {
            return false;
        }

        if (OtherUtils.isOneOf(mediaSource, true,
                               "googleadwords_int",
                               "unityads_int",
                               "bytedanceglobal_int",
                               "youtube",
                               "Facebook Ads")) {
            return true;
        }

        // should check also pid here
        if ("googleadwords_int".equals(map.get("pid"))) {
            return true;
        }

        if ("Bloggers".equalsIgnoreCase(String.valueOf(map.get("af_channel")))) {
            return true;
        }

        final String campaign = String.valueOf(map.get("campaign"));

        // Prefix match on the campaign; e.g. "Hard_pay_march" matches, while a missing campaign
        // becomes "null" and does not.
        for (String s : HARD_CAMPAIGNS_START_WITH) {
            if (campaign.startsWith(s)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onConversionDataFail(String s) {
        Log.d("AppsFlyerLib", "onConversionDataFail, s: " + s);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        Log.d("AppsFlyerLib", "OpenAttribution, map: " + map);
    }

    @Override
    public void onAttributionFailure(String s) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the language is compared, so a region change such as en_US to en_GB leaves the flag
        // unset.
        if (!newConfig.locale.getLanguage().equals(PreferenceUtils.getUserLanguage())) {
            // language was switched outside the app, the locale has to be handled
            this.handleChangeLocale = true;
        }
    }

    /**
     * Read-and-clear: the first caller after a change gets true, and later callers get false until
     * the next change.
     */
    public boolean handleChangeLocale() {
        final boolean value = this.handleChangeLocale;

        this.handleChangeLocale = false; // reset the flag once it is read
        return value;
    }

    /**
     * An action that needs a resumed activity to run against.
     */
    public interface PostResume {
        void call(Activity activity);
    }

    /**
     * Its tracking state is static and shared across instances; onCreate registers one instance.
     */
    private static final class ActivityStateLogger implements ActivityLifecycleCallbacks {
        static final int STATE_CLOSED = 0;
        static final int STATE_RESUMED = 1;
        static final int STATE_PAUSED = 2;
        static final int MESSAGE_CHECK_STATE = 1;
        /**
         * The state seen at the last handler check; the next check compares against it to detect a
         * transition.
         */
        static int lastKnownState;
        static MainHandler handler = new MainHandler();
        /**
         * Weak references let tracked activities be garbage collected; remove prunes references
         * that have been cleared.
         */
        static Set<Reference<Activity>> created = new HashSet<>();
        static Set<Reference<Activity>> resumed = new HashSet<>();

        final ISettings settings;

        /**
         * Actions waiting for the next resume; only main-thread lifecycle callbacks and the main
         * handler touch this list.
         */
        final List<PostResume> postResumeActions = new LinkedList<>();

        ActivityStateLogger(ISettings settings) {
            this.settings = settings;
        }

        /**
         * Resumed takes precedence: any resumed entry means RESUMED, created-only means PAUSED,
         * and empty sets mean CLOSED.
         */
        static int getCurrentState() {
            if (resumed.size() > 0) {
                return STATE_RESUMED;
            } else if (created.size() > 0) {
                return STATE_PAUSED;
            } else {
                return STATE_CLOSED;
            }
        }

        /**
         * Iterates over a copy so the list can change while actions run; the queue is cleared
         * after all of them have run.
         */
        void executePostResumeActions(Activity activity) {
            final List<PostResume> postResumeList = new ArrayList<>(postResumeActions);

            for (PostResume postResume : postResumeList) {
                postResume.call(activity);
            }

            postResumeActions.clear();
        }

        void postResume(PostResume postResume) {
            handler.post(() -> postResumeInternal(postResume));
        }

        /**
         * Runs the action once, on the first live resumed activity found (HashSet order is
         * unspecified); if there is none, the action is queued.
         */
        void postResumeInternal(PostResume postResume) {
            for (Reference<Activity> wr : resumed) {
                Activity activity = wr.get();

                if (activity != null) {
                    postResume.call(activity);
                    return;
                }
            }

            // no resumed activity yet, run on the next resume
            postResumeActions.add(postResume);
        }

        /**
         * Removes the given activity and also prunes references whose activity was collected;
         * removal goes through the iterator so it is allowed during traversal.
         */
        static void remove(Activity activity,
                           Set<Reference<Activity>> set) {
            Iterator<Reference<Activity>> it = set.iterator();

            while (it.hasNext()) {
                Reference<Activity> wr = it.next();
                Activity ac = wr.get();

                if (ac == null) {
                    it.remove();
                } else if (ac == activity) {
                    it.remove();
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity,
                                      Bundle savedInstanceState) {
            created.add(new WeakReference<>(activity));
            scheduleStateChecking();
        }

        /**
         * For the TikTok web authorization screen, reflection reads its private mContentWebView
         * field and sets a Chrome user agent on it. Failures are swallowed so the screen still
         * opens.
         */
        @Override
        public void onActivityPostCreated(Activity activity,
                                          Bundle savedInstanceState) {
            if (activity instanceof BaseWebAuthorizeActivity) {
                try {
                    Field mContentView = BaseWebAuthorizeActivity.class.getDeclaredField("mContentWebView");
                    mContentView.setAccessible(true);
                    WebView webview = (WebView) mContentView.get(activity);

                    if (webview != null) {
                        webview.getSettings().setUserAgentString(Constants.CHROME_USER_AGENT);
                    }
                } catch (Exception ex) {
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        /**
         * Debounced: a pending check is removed, so only the last event within two seconds is
         * evaluated. For example, a pause followed by a resume 500 ms later yields a single check
         * that sees RESUMED. The send time travels as the message object.
         */
        static void scheduleStateChecking() {
            handler.removeMessages(MESSAGE_CHECK_STATE);

            Message message = new Message();

            message.what = MESSAGE_CHECK_STATE;
            message.obj = System.currentTimeMillis();

            handler.sendMessageDelayed(message, 2000);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Queued actions run with this activity before the session is marked resumed.
            resumed.add(new WeakReference<>(activity));
            executePostResumeActions(activity);
            PreferenceUtils.notifySessionResumed();
            scheduleStateChecking();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only the resumed set is updated; created still holds the activity, so the delayed
            // check sees PAUSED.
            remove(activity, resumed);
            scheduleStateChecking();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle outState) {
        }

        /**
         * A destroyed activity leaves both sets; when none remain, the state is set to CLOSED
         * directly, with no delayed check.
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            remove(activity, resumed);
            remove(activity, created);

            if (created.isEmpty()) {
                lastKnownState = STATE_CLOSED;
            }
        }

        /**
         * Bound to the main looper, so checks run on the same thread that changes the activity
         * sets.
         */
        static final class MainHandler extends Handler {
            MainHandler() {
                super(Looper.getMainLooper());
            }

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MESSAGE_CHECK_STATE) {
                    int state = getCurrentState();

                    // A pause is reported only on a transition into PAUSED, and only when a slug
                    // is stored.
                    if (lastKnownState != state) {
                        long timestamp = (Long) msg.obj;

                        if (OtherUtils.nonEmpty(PreferenceUtils.getSlug())) {
                            if (state == STATE_PAUSED) {
                                PreferenceUtils.notifySessionPaused();
                            }
                        }
                    }

                    // Updated on every check, even without a slug, so the same pause is not
                    // reported again later.
                    lastKnownState = state;
                }
            }
        }
    }
}
