/*
 * Keeps the app's small persisted state in one private SharedPreferences file: user name and
 * language, notification toggles, a session id, one-shot and counted prompt flags, counters and
 * JSON-serialized lists. init must run before any other method, because every accessor uses the
 * static preferences field it sets. The account list round-trips through Gson as an Accounts
 * wrapper, and its read-modify-write steps are serialized by ACCOUNTS_LOCK. replaceAccount,
 * setAccounts and delete push each changed list through a PublishProcessor, which observeAccounts
 * and observeAccountsChanges expose as Flowables. The session id is paired with a pause timestamp
 * so that a long pause resets the id.
 */
package com.evnonia.plink.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.evnonia.plink.AppDelegate;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.auth.platform.PlatformUserCount;
import com.evnonia.plink.screens.settings.SettingsFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class PreferenceUtils {

    /**
     * Name of the private preferences file that init opens.
     */
    private static final String KEY = "plink_pref";

    /**
     * Sentinel stored under REQUIRE_RELINK_PLATFORM; it makes the relink prompt show on every
     * check instead of after a launch-count delay.
     */
    private static final int SHOW_REQUIRE_RELINK_ALWAYS = -1;

    private static final String USER_NAME_KEY = "user_name_key";
    private static final String SLUG_KEY = "slug_key";
    private static final String SHOW_SUCCESS_MATCHING_INFO = "show_success_matching_info";
    private static final String MATHING_LIKED_MANUAL_REQUIRED = "mathing_liked_manual_required";
    private static final String NOTIFICATION_FRIEND_PLAYS = "notification_friend_plays";
    private static final String NOTIFICATION_REACTIONS = "notification_reactions";
    private static final String NOTIFICATION_FRIEND_STREAMS = "notification_friend_streams";
    private static final String NOTIFICATION_SHARE_POST = "notification_share_post";
    private static final String NOTIFICATION_NEW_ACHIEVEMENTS = "notification_new_achievements";
    private static final String USER_LANGUAGE = "user_language";
    private static final String STEAM_REALM = "steam_realm";
    private static final String TABS_ACTIVITY_REQUEST_CODE = "tabs_activity_request_code";
    private static final String ACCOUNTS = "accounts";
    private static final String SHOW_STATA_POPUP = "show_stata_popup";
    private static final String REQUIRE_RELINK_PLATFORM = "require_relink_platform";
    private static final String SUCCESSFUL_LAUNCH_COUNT = "successful_launch_count";
    private static final String PLATFORM_USER_COUNT = "platform_user_count";
    private static final String NOTIFICATION_COUNT = "notification_count";
    private static final String STAFF = "staff";
    private static final String SESSION_ID = "a_session_id";
    /**
     * Holds the wall-clock millis of the last pause; each resume removes it.
     */
    private static final String SESSION_LAST_PAUSED_TIME = "a_session_last_resume_time";

    /**
     * Serializes the parse, modify and save of the accounts JSON, so concurrent replace and delete
     * calls can't overwrite each other's result.
     */
    private static final Object ACCOUNTS_LOCK = new Object();

    /**
     * Set once by init; every accessor dereferences it, so calling anything before init fails.
     */
    private static SharedPreferences preferences;

    /**
     * Emits the account list after each changed write; a PublishProcessor delivers only to
     * subscribers present at that moment and replays nothing.
     */
    private static final PublishProcessor<List<Account>> accountsPublisher = PublishProcessor.create();

    private static final Gson gson = new Gson();

    private PreferenceUtils() {
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static boolean requireShowMathingLikedManual() {
        return preferences.getBoolean(MATHING_LIKED_MANUAL_REQUIRED, true);
    }

    public static void setShowMathingLikedManualRequired(boolean required) {
        preferences.edit().putBoolean(MATHING_LIKED_MANUAL_REQUIRED, required).apply();
    }

    public static void resetSessionId() {
        preferences.edit()
                .remove(SESSION_ID)
                .remove(SESSION_LAST_PAUSED_TIME)
                .apply();
    }

    /**
     * Lazily creates a random UUID and persists it. It is synchronized so two first calls can't
     * each store a different id. apply() updates the in-memory map at once, so the next call sees
     * the id before the disk write ends.
     */
    public static synchronized String obtainSessionId() {
        String sessionId = preferences.getString(SESSION_ID, null);
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
            preferences.edit()
                    .putString(SESSION_ID, sessionId)
                    .apply();
        }
        return sessionId;
    }

    // A session paused for more than five minutes is dropped so a new one starts.
    public static void notifySessionResumed() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastPausedTime = preferences.getLong(SESSION_LAST_PAUSED_TIME, 0L);
        // 0 means no pause was recorded. A gap of exactly 300000 ms (five minutes) still keeps the
        // session; 300001 ms drops it.
        if (lastPausedTime == 0L || (currentTimeMillis - lastPausedTime) <= (5L * 60L * 1000L)) {
            preferences.edit().remove(SESSION_LAST_PAUSED_TIME).apply();
        } else {
            // Removing both keys makes the next obtainSessionId generate a fresh id.
            preferences.edit()
                    .remove(SESSION_ID)
                    .remove(SESSION_LAST_PAUSED_TIME)
                    .apply();
        }
    }

    public static void notifySessionPaused() {
        preferences.edit().putLong(SESSION_LAST_PAUSED_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * Later calls are ignored, so the preferences opened from the first context stay in use.
     */
    public static void init(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        }
    }

    public static void saveUserName(String userName) {
        preferences.edit().putString(USER_NAME_KEY, userName).apply();
    }

    public static String getUserName() {
        return preferences.getString(USER_NAME_KEY, "");
    }

    public static String getSlug() {
        return preferences.getString(SLUG_KEY, "");
    }

    /**
     * One-shot flag: the first call returns true and stores false, so every later call returns
     * false.
     */
    public static boolean needToShowSuccessMatchingInfo() {
        boolean action = getBoolean(SHOW_SUCCESS_MATCHING_INFO, true);
        if (action) {
            preferences.edit().putBoolean(SHOW_SUCCESS_MATCHING_INFO, false).apply();
        }
        return action;
    }

    public static boolean isNotificationFriendPlays() {
        return getBoolean(NOTIFICATION_FRIEND_PLAYS, true);
    }

    public static boolean isNotificationReactionsEnabled() {
        return getBoolean(NOTIFICATION_REACTIONS, true);
    }

    public static boolean isNotificationFriendStreams() {
        return getBoolean(NOTIFICATION_FRIEND_STREAMS, true);
    }

    public static void saveNotificationSharePost(boolean state) {
        preferences.edit().putBoolean(NOTIFICATION_SHARE_POST, state).apply();
    }

    public static boolean isNotificationSharePost() {
        return getBoolean(NOTIFICATION_SHARE_POST, true);
    }

    public static boolean isNotificationNewAchievements() {
        return getBoolean(NOTIFICATION_NEW_ACHIEVEMENTS, true);
    }

    public static void saveUserLanguage(String language) {
        preferences.edit().putString(USER_LANGUAGE, language).apply();
    }

    public static String getUserLanguage() {
        return preferences.getString(USER_LANGUAGE, "");
    }

    public static String getDisplayLanguage(Context context) {
        String userLang = getUserLanguage();
        // An empty stored language means the user picked none, so the device language is used.
        return TextUtils.isEmpty(userLang) ? getSystemLanguage(context) : userLang;
    }

    public static String getSystemLanguage(Context context) {
        String systemLang = getDeviceLanguage(context);
        // The device language is returned only if it appears in SUPPORTED_LANGUAGES; any other
        // language falls back to "en".
        for (String lang : SettingsFragment.SUPPORTED_LANGUAGES) {
            if (lang.equals(systemLang)) {
                return lang;
            }
        }
        return "en";
    }

    public static String getDeviceLanguage(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Below API 24, Configuration exposes a single locale; from N on, the first entry of the
        // locale list is the primary one.
        Locale systemLocale = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? config.locale
                : config.getLocales().get(0);
        return systemLocale.getLanguage();
    }

    public static String getAcceptLanguage() {
        // Uses the application instance as context, so callers without a Context get the same
        // language as getDisplayLanguage.
        return getDisplayLanguage(AppDelegate.getInstance());
    }

    public static void saveSteamRealm(String url) {
        preferences.edit().putString(STEAM_REALM, url).apply();
    }

    public static String getSteamRealm() {
        return preferences.getString(STEAM_REALM, "");
    }

    /**
     * Hands out increasing codes starting at 10: the first call returns 10 and stores 11, the next
     * returns 11. It is synchronized so concurrent callers never get the same code.
     */
    public static synchronized int nextTabsRequestCode() {
        int r = getInt(TABS_ACTIVITY_REQUEST_CODE, 10);
        preferences.edit().putInt(TABS_ACTIVITY_REQUEST_CODE, r + 1).apply();
        return r;
    }

    public static List<Account> getAccounts() {
        synchronized (ACCOUNTS_LOCK) {
            // A missing key reads as "", which Gson parses to null, so an empty list is returned.
            Accounts accounts = gson.fromJson(preferences.getString(ACCOUNTS, ""), Accounts.class);
            if (accounts == null) {
                return new ArrayList<>(0);
            } else {
                return accounts.accounts;
            }
        }
    }

    /**
     * Upsert by slug: a matching account is replaced in place, otherwise the replacement is
     * appended. The whole list is then saved and published.
     */
    public static List<Account> replaceAccount(String slug, Account replacement) {
        synchronized (ACCOUNTS_LOCK) {
            Accounts accounts = gson.fromJson(preferences.getString(ACCOUNTS, ""), Accounts.class);
            if (accounts == null) {
                accounts = new Accounts(new ArrayList<>(0));
            }
            int index = OtherUtils.findIndexBySlug(accounts.accounts, slug);
            if (index != -1) {
                accounts.accounts.set(index, replacement);
            } else {
                accounts.accounts.add(replacement);
            }
            preferences.edit().putString(ACCOUNTS, gson.toJson(accounts)).apply();
            accountsPublisher.onNext(accounts.accounts);
            return accounts.accounts;
        }
    }

    public static void setAccounts(List<Account> accounts) {
        synchronized (ACCOUNTS_LOCK) {
            final String json = preferences.getString(ACCOUNTS, null);
            final String newJson = gson.toJson(new Accounts(accounts));
            // Comparing the serialized JSON skips both the write and the emission when the list is
            // unchanged. A missing key reads as null and never matches, so the first save always
            // goes through.
            if (newJson.equals(json)) {
                return;
            }
            preferences.edit().putString(ACCOUNTS, newJson).apply();
            accountsPublisher.onNext(accounts);
        }
    }

    /**
     * Clears the stored list without emitting to accountsPublisher.
     */
    public static void removeAccounts() {
        preferences.edit().remove(ACCOUNTS).apply();
    }

    @SuppressWarnings("unused")
    public static List<Account> put(Account replacement) {
        return replaceAccount(replacement.getSlug(), replacement);
    }

    /**
     * Removes the entry at the index findIndexBySlug reports. When no slug matches, nothing is
     * written or published, and the parsed list is returned as it was.
     */
    public static List<Account> delete(String slug) {
        synchronized (ACCOUNTS_LOCK) {
            Accounts accounts = gson.fromJson(preferences.getString(ACCOUNTS, ""), Accounts.class);
            if (accounts == null) {
                accounts = new Accounts(new ArrayList<>(0));
            }
            int index = OtherUtils.findIndexBySlug(accounts.accounts, slug);
            if (index != -1) {
                accounts.accounts.remove(index);
                preferences.edit().putString(ACCOUNTS, gson.toJson(accounts)).apply();
                accountsPublisher.onNext(accounts.accounts);
            }
            return accounts.accounts;
        }
    }

    public static Flowable<List<Account>> observeAccounts() {
        // getAccounts() runs when this method is called, not on subscription, so the first item is
        // the list as of the call. Later changes arrive from the publisher and are buffered if the
        // subscriber lags.
        return Flowable.merge(Flowable.just(getAccounts()), accountsPublisher.onBackpressureBuffer());
    }

    public static Flowable<List<Account>> observeAccountsChanges() {
        // Delivers only lists written after subscription, with no initial snapshot.
        return accountsPublisher.onBackpressureBuffer();
    }

    public static boolean shouldShowStataPopup() {
        // Counts how often the popup was allowed. Stored values 0, 1 and 2 give counts 1, 2 and 3,
        // which are saved and return true. Once 3 is stored, count 4 returns false without
        // writing, so the counter stays at 3 until removeShowStataPopupCount resets it.
        final int count = getInt(SHOW_STATA_POPUP, 0) + 1;
        if (count > 3) return false;
        preferences.edit().putInt(SHOW_STATA_POPUP, count).apply();
        return true;
    }

    public static boolean shouldShowRequireRelink() {
        final int launchCount = preferences.getInt(REQUIRE_RELINK_PLATFORM, SHOW_REQUIRE_RELINK_ALWAYS);
        if (launchCount == SHOW_REQUIRE_RELINK_ALWAYS) return true;
        // Otherwise the prompt returns after five more successful launches than the snapshot:
        // postponed at 12, it shows again once the count reaches 17.
        return preferences.getInt(SUCCESSFUL_LAUNCH_COUNT, 0) - launchCount >= 5;
    }

    public static void resetShowRequireRelink() {
        preferences.edit().putInt(REQUIRE_RELINK_PLATFORM, SHOW_REQUIRE_RELINK_ALWAYS).apply();
    }

    public static void postponeShowRequireRelink() {
        // Snapshots the current successful-launch count, so shouldShowRequireRelink waits five
        // launches from now.
        final int count = preferences.getInt(SUCCESSFUL_LAUNCH_COUNT, 0);
        preferences.edit().putInt(REQUIRE_RELINK_PLATFORM, count).apply();
    }

    public static void removeShowStataPopupCount() {
        preferences.edit().putInt(SHOW_STATA_POPUP, 0).apply();
    }

    public static void incrementNotificationsCount() {
        // Saves the new count before handing it to the posts repository, so both hold the same
        // value.
        final int inc = getNotificationsCount() + 1;
        saveNotificationsCount(inc);
        Repository.posts().changeNotificationsCount(inc);
    }

    public static void saveNotificationsCount(int count) {
        preferences.edit().putInt(NOTIFICATION_COUNT, count).apply();
    }

    public static int getNotificationsCount() {
        return getInt(NOTIFICATION_COUNT, 0);
    }

    public static void savePlatformUserCount(List<PlatformUserCount> list) {
        // Wrapped in PlatformUserCounts, so the stored JSON is an object with a platformUserCounts
        // field.
        preferences.edit().putString(PLATFORM_USER_COUNT, gson.toJson(new PlatformUserCounts(list))).apply();
    }

    public static List<PlatformUserCount> getPlatformUserCount() {
        final String json = preferences.getString(PLATFORM_USER_COUNT, null);
        List<PlatformUserCount> counts;
        try {
            // A missing key gives a null string, which parses to null and yields an empty list.
            // Data stored as a bare JSON array fails to parse as the wrapper object and is read by
            // the list fallback below.
            PlatformUserCounts wrapper = gson.fromJson(json, PlatformUserCounts.class);
            if (wrapper == null) {
                counts = new ArrayList<>(0);
            } else {
                counts = wrapper.platformUserCounts;
            }
        } catch (Exception ignore) {
            final Type type = new TypeToken<List<PlatformUserCount>>() {
            }.getType();
            final List<PlatformUserCount> tmp = gson.fromJson(json, type);
            counts = OtherUtils.listEmptyIfNull(tmp, true);
        }
        return counts;
    }

    public static void removeAdditionalRegistrationInfo() {
        preferences.edit().remove(PLATFORM_USER_COUNT).apply();
    }

    public static boolean isStaff() {
        return getBoolean(STAFF, false);
    }

    public static void setStaff(boolean isStaff) {
        preferences.edit().putBoolean(STAFF, isStaff).apply();
    }

    /**
     * SharedPreferences throws when the key holds a value of another type; the default is returned
     * instead.
     */
    private static boolean getBoolean(String key, boolean def) {
        try {
            return preferences.getBoolean(key, def);
        } catch (Exception ignore) {
            return def;
        }
    }

    /**
     * Same fallback as getBoolean: a value stored under another type yields the default.
     */
    private static int getInt(String key, int def) {
        try {
            return preferences.getInt(key, def);
        } catch (Exception ignore) {
            return def;
        }
    }

    /**
     * Gson wrapper for the stored accounts; its field name becomes the key in the saved JSON
     * object, so renaming it changes the stored format.
     */
    private static final class Accounts {
        final List<Account> accounts;

        Accounts(List<Account> accounts) {
            this.accounts = accounts;
        }
    }

    private static final class PlatformUserCounts {
        final List<PlatformUserCount> platformUserCounts;

        private PlatformUserCounts(List<PlatformUserCount> platformUserCounts) {
            this.platformUserCounts = platformUserCounts;
        }
    }
}
