/*
 * Keeps app state in two SharedPreferences stores: a private "global_settings" file opened from
 * the Context, and the store returned by PreferenceUtils, which most methods use and which clear()
 * empties. Many getters are one-shot: they read a flag and write it back, so the next call gets a
 * different answer. Structured values such as game counters, promocodes, the primary game and
 * conversion info are saved as Gson JSON strings. Enums are saved by name, and a default is
 * returned when the stored name matches no constant. Install-campaign and hub-sort changes are
 * pushed to RxJava subscribers, and slug changes to registered callbacks.
 */
package com.evnonia.plink.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evnonia.plink.BoostDiscount;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AccountLinkState;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.GamesCount;
import com.evnonia.plink.content.Platform;
import com.evnonia.plink.content.Promocode;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.auth.platform.PlatformUserCount;
import com.evnonia.plink.utils.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Methods marked synchronized, and the synchronized(this) blocks, share this instance's lock.
 * Purchase-token access uses a separate lock on a string constant.
 */
public class Settings implements ISettings {

    /**
     * The value is a comma-joined list of platform names, oldest first. savePlatformLinkAttempt
     * appends to it and calculateLastLinkedAccount reads it from the newest end.
     */
    private static final String KEY_PLATFORM_LINK_ATTEMPT_QUEUE = "platform_link_attempt_queue";
    private static final String KEY_CLICK_MATCHING_GAME_MANUAL_REQUIRED = "click_matching_game_manual_required";
    private static final String SENT_PURCHASE_TOKEN = "sent_purchase_token";
    private static final String HAS_NEW_MATCHING = "has_new_matching";
    private static final String PROFILE_TAB_CLICK_COUNT = "profile_tab_click_count";
    private static final String SIGNALING_DEVICE_ID = "signaling_device_id";
    private static final String MATCHING_TAB = "matching_tab";
    public static final String USER_HAS_AUTHORIZED_KEY = "user_has_authorized_key";
    private static final String SHOW_MATCHING_TUTORIAL = "show_matching_tutorial";
    private static final String LAUNCH_COUNT = "launch_count";
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, or 24 hours. This is the idle time after which the
     * matching swipe counter starts again from zero.
     */
    private static final long MATCHING_SWIPE_MAX_DELAY = 1000 * 60 * 60 * 24;

    private final Gson gson = new Gson();
    /**
     * globalPreferences is never touched by clear(), so the boost discount and onboarding keys
     * stored there survive it. preferences holds everything else.
     */
    private final SharedPreferences globalPreferences, preferences;

    /**
     * Guarded by this instance's lock. setSlug and clear notify from a copy, so a callback can
     * register or unregister while being notified without a ConcurrentModificationException.
     */
    private final List<SlugChangeCallback> slugChangeCallbacks = new ArrayList<>(1);
    /**
     * A PublishSubject emits only to subscribers present at the time of onNext and replays
     * nothing. observeInstallCampaign therefore prepends the stored value itself.
     */
    private final PublishSubject<String> installCampaingPublisher = PublishSubject.create();
    private final PublishSubject<Sort> hubPostSortPublisher = PublishSubject.create();
    /**
     * Held only in memory: it is lost when the process dies and is not reset by clear().
     */
    private String currentSquadId;

    public Settings(Context context) {
        // MODE_PRIVATE makes this file readable only by this app.
        this.globalPreferences = context.getSharedPreferences("global_settings", Context.MODE_PRIVATE);
        this.preferences = PreferenceUtils.getPreferences();
    }

    @Override
    public synchronized void savePlatformLinkAttempt(String platform) {
        // Example: with queue "steam,psn", saving "psn" changes nothing, while saving "steam"
        // gives "steam,psn,steam". Only a repeat of the last entry is dropped; older duplicates
        // stay.
        String queue = preferences.getString(KEY_PLATFORM_LINK_ATTEMPT_QUEUE, null);
        String[] platforms = queue != null ? queue.split(",") : new String[]{};
        if (platforms.length > 0) {
            if (platforms[platforms.length - 1].equals(platform)) {
                return;
            }
        }
        // nonEmpty avoids a leading comma when the queue is missing or empty.
        queue = nonEmpty(queue) ? queue + "," + platform : platform;
        // Read, check and write happen under the instance lock, so two synchronized callers cannot
        // both append based on the same old queue.
        preferences.edit().putString(KEY_PLATFORM_LINK_ATTEMPT_QUEUE, queue).apply();
    }

    @Override
    public void setSuccessfullMatchingHintRequired(boolean enabled) {
        preferences.edit().putBoolean("successfull_matching_hint_required", enabled).apply();
    }

    @Override
    public synchronized boolean neverUsed(String key) {
        // The caller chooses the key, so it shares a namespace with every other key in
        // preferences. The first call for a key returns true and marks it; every later call
        // returns false until clear().
        boolean wasUsed = preferences.getBoolean(key, false);
        if (!wasUsed) {
            preferences.edit().putBoolean(key, true).apply();
            return true;
        }
        return false;
    }

    @Override
    public boolean requireSuccessfullMatchingHint() {
        return preferences.getBoolean("successfull_matching_hint_required", false);
    }

    @Override
    public void saveCurrentChatId(String id) {
        this.currentSquadId = id;
    }

    @Override
    public String getCurrentChatId() {
        return currentSquadId;
    }

    @Override
    public Date getSpecialOfferExpirationTime() {
        // 0 stands for "no offer stored", so null is returned then. A real expiration at epoch 0
        // would also read as null.
        long time = preferences.getLong("special_offer_expiration_millis", 0L);
        return time != 0L ? new Date(time) : null;
    }

    @Override
    public void setSpecialOfferExpirationTime(Date time) {
        // Passing null removes the key, so later reads return null instead of a stale date.
        if (time != null) {
            preferences.edit().putLong("special_offer_expiration_millis", time.getTime()).apply();
        } else {
            preferences.edit().remove("special_offer_expiration_millis").apply();
        }
    }

    @Override
    public boolean hasNewMatching() {
        return preferences.getBoolean(HAS_NEW_MATCHING, false);
    }

    @Override
    public int getNotificationCount() {
        return preferences.getInt("notification_count", 0);
    }

    @Override
    public GamesCount getGamesCounters(String gameId) {
        // Each game gets its own key, "games_" plus the id. When nothing is stored, the null
        // string makes Gson return null.
        String json = preferences.getString("games_" + gameId, null);
        return gson.fromJson(json, GamesCount.class);
    }

    @Override
    public void setGamesCounters(String gameId, GamesCount counter) {
        String json = gson.toJson(counter);
        preferences.edit().putString("games_" + gameId, json).apply();
    }

    @Override
    public int getMatchingDisabledGamesCount(String gameId) {
        // Stored per game, like the counters above, and 0 when never set.
        return preferences.getInt("mm_disabled_games_" + gameId, 0);
    }

    @Override
    public void setMatchingDisabledGamesCount(String gameId, int count) {
        preferences.edit().putInt("mm_disabled_games_" + gameId, count).apply();
    }

    @Override
    public void setHasNewMatches(boolean hasNewMatching) {
        preferences.edit().putBoolean(HAS_NEW_MATCHING, hasNewMatching).apply();
    }

    @Override
    public Date getLastSoft2022AbUpdate() {
        long millis = preferences.getLong("soft_2022_ab_updated", 0L);
        return millis != 0L ? new Date(millis) : null;
    }

    @Override
    public void setFeedbackState(FeedbackState state) {
        // The state is stored by enum name; a null state throws NullPointerException from name().
        preferences.edit().putString("feedback_state", state.name()).apply();
    }

    @Override
    public void setLastUpdateCheckTime(Date time) {
        // The getter below must use this exact key string; a null time throws
        // NullPointerException.
        preferences.edit().putLong("last_update_ckeck_time", time.getTime()).apply();
    }

    @Override
    public Date getLastUpdateCheckTime() {
        long millis = preferences.getLong("last_update_ckeck_time", 0L);
        return millis != 0L ? new Date(millis) : null;
    }

    @Override
    public FeedbackState getFeedbackState() {
        String name = preferences.getString("feedback_state", null);
        // A scan is used instead of valueOf, so a missing or unknown name returns undefined
        // instead of throwing.
        FeedbackState[] values = FeedbackState.values();
        for (FeedbackState value : values) {
            if (value.name().equals(name)) {
                return value;
            }
        }

        return FeedbackState.undefined;
    }

    @Override
    public Soft2022Ab getSoft2022Ab() {
        // Same lookup as getFeedbackState: unknown or absent names fall back to undefined.
        String ab_name = preferences.getString("soft_2022_ab", null);
        Soft2022Ab[] values = Soft2022Ab.values();
        for (Soft2022Ab value : values) {
            if (value.name().equals(ab_name)) {
                return value;
            }
        }
        return Soft2022Ab.undefined;
    }

    @Override
    public synchronized int getSuccessMatchesCount(boolean updateCount) {
        // With updateCount false this is a plain read. Otherwise the count goes up by one and the
        // new value is returned: stored 2 becomes 3, and 3 is returned.
        int current = preferences.getInt("success_matches_count", 0);
        if (!updateCount) {
            return current;
        }
        current++;
        preferences.edit().putInt("success_matches_count", current).apply();
        return current;
    }

    @Override
    public void saveSoft2022Ab(Soft2022Ab ab) {
        // The timestamp and the variant go into one editor, so getLastSoft2022AbUpdate and
        // getSoft2022Ab change together.
        long updateTime = new Date().getTime();
        preferences.edit()
                .putLong("soft_2022_ab_updated", updateTime)
                .putString("soft_2022_ab", ab.name())
                .apply();
    }

    @Override
    public Date getFirstPositiveSwipeTime() {
        long fromPrefs = preferences.getLong("first_positive_swipe_time", 0L);
        return fromPrefs != 0L ? new Date(fromPrefs) : null;
    }

    @Override
    public boolean setFirstPositiveSwipeTime(Date date) {
        // Write-once: the first date stored is kept and true is returned; later calls store
        // nothing and return false.
        if (preferences.contains("first_positive_swipe_time")) {
            return false;
        }
        preferences.edit().putLong("first_positive_swipe_time", date.getTime()).apply();
        return true;
    }

    @Override
    public void savePromocode(Promocode promocode) {
        if (promocode != null) {
            // Stored as JSON and read back by getAppliedPromocode. Null deletes the entry, so that
            // getter returns null.
            preferences.edit().putString("promocode", gson.toJson(promocode)).apply();
        } else {
            preferences.edit().remove("promocode").apply();
        }
    }

    @Override
    public Observable<String> observeInstallCampaign() {
        String campaign = getInstallCampaign();
        // Subscribers first get the stored campaign, if any, then every later non-null campaign
        // passed to saveInstallCampaign. With nothing stored, only future saves are seen.
        return campaign != null ? Observable.concat(Observable.just(campaign), installCampaingPublisher) : installCampaingPublisher;
    }

    @Override
    public void saveInstallCampaign(String campaign) {
        String savedCampaign = preferences.getString("install_campaign", null);
        // Write-once: once a non-null campaign is stored, later calls neither overwrite nor emit.
        // Saving null stores nothing, so a real value can still arrive later.
        if (savedCampaign != null) {
            return;
        }
        preferences.edit().putString("install_campaign", campaign).apply();
        if (campaign != null) {
            installCampaingPublisher.onNext(campaign);
        }
    }

    @Override
    public void saveInstallMediaSource(String source) {
        // Same write-once rule as the install campaign, but nothing is emitted.
        if (preferences.getString("install_media_source", null) != null) {
            return;
        }
        preferences.edit().putString("install_media_source", source).apply();
    }

    @Override
    public String getInstallMediaSource() {
        return preferences.getString("install_media_source", null);
    }

    @Override
    public String getInstallCampaign() {
        return preferences.getString("install_campaign", null);
    }

    @Override
    public void saveCountryFlagTemplate(String countryFlagTemplate) {
        preferences.edit().putString("county_flag_template", countryFlagTemplate).apply();
    }

    @Override
    public SimpleGameVM getPrimaryGame() {
        // Returns null until updatePrimaryGame has stored a game.
        String primaryGameStr = preferences.getString("primary_game_json", null);
        SimpleGameVM simpleGameVM = null;
        if (primaryGameStr != null) {
            simpleGameVM = gson.fromJson(primaryGameStr, SimpleGameVM.class);
        }
        return simpleGameVM;
    }

    @Override
    public AccountLinkState getAccountLinkState(String system) {
        // Built from two keys per system, either of which may be null when the state or extras
        // were never saved.
        return new AccountLinkState(
                preferences.getString("account_link_state_" + system, null),
                preferences.getString("account_link_extras_" + system, null));
    }

    @Override
    public void setNintendoManualRequired(boolean value) {
        preferences.edit().putBoolean("nintendo_manual_required", value).apply();
    }

    @Override
    public boolean isNintendoManualRequired() {
        return preferences.getBoolean("nintendo_manual_required", false);
    }

    @Override
    public void setAccountLinkState(String platform, AccountLinkState state) {
        // Uses the same key prefixes that getAccountLinkState reads. State and extras are written
        // in one editor so they stay paired.
        preferences.edit()
                .putString("account_link_state_" + platform, state.getState())
                .putString("account_link_extras_" + platform, state.getExtras())
                .apply();
    }

    @Override
    public void updatePrimaryGame(SimpleGameVM simpleGameVM, int priority) {
        // The game is replaced only by a strictly higher priority. The stored priority starts at
        // 0, so a priority of 0 or less is never saved. Example: with priority 2 stored, a call
        // with 2 is ignored and a call with 3 replaces the game.
        int currentPriority = preferences.getInt("primary_game_priority", 0);
        if (currentPriority >= priority) {
            return;
        }
        preferences.edit()
                .putInt("primary_game_priority", priority)
                .putString("primary_game_json", gson.toJson(simpleGameVM))
                .apply();
    }

    @Override
    public Observable<Sort> observeHubPostsSort(boolean includeCurrent) {
        if (includeCurrent) {
            // With includeCurrent, the current sort (or its default) is emitted first, then each
            // change made through setHubPostsSort.
            return Observable.concat(Observable.just(getHubPostsSort()), hubPostSortPublisher);
        }
        return hubPostSortPublisher;
    }

    @Override
    public Sort getHubPostsSort() {
        String sortStr = preferences.getString("hub_posts_sort", null);
        Sort[] values = Sort.values();
        for (Sort value : values) {
            if (value.name().equals(sortStr)) {
                return value;
            }
        }
        // With no valid stored name, the first declared Sort constant is the default.
        return Sort.values()[0];
    }

    @Override
    public void setBoostDiscountBuyed(boolean v) {
        globalPreferences.edit().putBoolean("boost_discount_buyed", v).apply();
    }

    @Override
    public void setAvailableBoostDiscount(BoostDiscount discount) {
        // Kept in globalPreferences, so it survives clear(). A null discount throws
        // NullPointerException from name().
        globalPreferences.edit().putString("available_boost_discount", discount.name()).apply();
    }

    @Override
    public BoostDiscount getAvailableBoostDiscount() {
        // Returns null when nothing is stored or the stored name matches no BoostDiscount
        // constant.
        String val = globalPreferences.getString("available_boost_discount", null);
        if (val != null) {
            BoostDiscount[] values = BoostDiscount.values();
            for (BoostDiscount value : values) {
                if (value.name().equals(val)) {
                    return value;
                }
            }
        }
        return null;
    }

    @Override
    public long getBoostDiscountExpiration() {
        // Returns the milliseconds left, or 0 when there is no expiration or it has passed.
        // Example: an expiration 5,000 ms from now returns about 5000.
        long expiration = globalPreferences.getLong("boost_discount_expiration", 0L);
        if (expiration == 0 || !new Date(expiration).after(new Date())) {
            return 0L;
        }

        return expiration - new Date().getTime();
    }

    @Override
    public void incrementNotificationsCount() {
        PreferenceUtils.incrementNotificationsCount();
    }

    @Override
    public int getNextRequestCode() {
        return PreferenceUtils.nextTabsRequestCode();
    }

    // Counts swipes within the timeOpen window; reaching swipesRequired starts a discount lasting discountDuration.
    @Override
    public boolean isBoostDiscountRequiredNextSwipe(int swipesRequired, long timeOpen, long discountDuration) {
        // After a discount has been bought, no swipe is counted and no discount is offered.
        if (globalPreferences.getBoolean("boost_discount_buyed", false)) {
            return false;
        }

        // Swipes during an active discount are not counted. Once it has expired, the expiration,
        // window start and count are all removed, so the next swipe begins a fresh window.
        long swipesExpiration = globalPreferences.getLong("boost_discount_expiration", 0);
        if (swipesExpiration != 0) {
            if (new Date(swipesExpiration).after(new Date())) {
                return false;
            } else {
                globalPreferences.edit().remove("boost_discount_expiration").remove("first_swipe_time").remove("swipes_count").apply();
            }
        }

        long currentTimeMillis = new Date().getTime();
        long firstSwipeTime = globalPreferences.getLong("first_swipe_time", 0);
        // The first swipe, or one more than timeOpen after the window start, opens a new window
        // with count 1. Example: with timeOpen 60000, a swipe 70 s after the start resets the
        // count to 1.
        if (firstSwipeTime == 0 || currentTimeMillis - firstSwipeTime > timeOpen) {
            globalPreferences.edit().putInt("swipes_count", 1).putLong("first_swipe_time", currentTimeMillis).apply();
            return false;
        } else {
            // Example: swipesRequired 3, swipes at 0 s, 10 s and 20 s inside the window. The
            // counts become 1, 2 and 3, and the third swipe sets the expiration to now +
            // discountDuration and returns true.
            int swipesCount = globalPreferences.getInt("swipes_count", 0) + 1;
            SharedPreferences.Editor editor = globalPreferences.edit().putInt("swipes_count", swipesCount);
            // An exact match is required. Once the expiration is set, calls return early at the
            // check above, so the count stops changing while the discount is active.
            if (swipesRequired == swipesCount) {
                editor.putLong("boost_discount_expiration", currentTimeMillis + discountDuration).apply();
                return true;
            } else {
                editor.apply();
                return false;
            }
        }
    }

    @Override
    public void setHubPostsSort(Sort sort) {
        // Setting the current sort again writes nothing and emits nothing, so subscribers only see
        // real changes.
        if (getHubPostsSort() == sort) {
            return;
        }
        preferences.edit().putString("hub_posts_sort", sort.name()).apply();
        hubPostSortPublisher.onNext(sort);
    }

    @Override
    public void setLikesLimitMode(String mode) {
        preferences.edit().putString("likes_limit_mode", mode).apply();
    }

    @Override
    public String getLikesLimitMode() {
        return preferences.getString("likes_limit_mode", null);
    }

    @Override
    public boolean needToShowBoostTutorial() {
        // The boost tutorial waits until needToShowMatchingTutorial has cleared its flag. After
        // that it returns true once, then false.
        boolean shouldBeStartedAfterMatchingTutorial = preferences.getBoolean(SHOW_MATCHING_TUTORIAL, true);
        if (shouldBeStartedAfterMatchingTutorial) {
            return false;
        }
        boolean result = preferences.getBoolean("show_boost_tooltip", true);
        if (result) {
            preferences.edit().putBoolean("show_boost_tooltip", false).apply();
        }
        return result;
    }

    @Override
    public boolean needToShowMatchingTutorial() {
        // Returns true on the first call only (default true), then false until clear().
        boolean needToShow = preferences.getBoolean(SHOW_MATCHING_TUTORIAL, true);
        if (needToShow) {
            preferences.edit().putBoolean(SHOW_MATCHING_TUTORIAL, false).apply();
        }
        return needToShow;
    }

    @Override
    public boolean requiredPromocodeUpdating() {
        // One-shot like the tutorials: true on the first call after install or clear(), false
        // after that.
        boolean required = preferences.getBoolean("promocode_update_required", true);
        if (required) {
            preferences.edit().putBoolean("promocode_update_required", false).apply();
        }
        return required;
    }

    @Override
    public int incrementFriendsOpening() {
        // Returns the new count: 0 stored gives 1.
        int count = preferences.getInt("friends_opening", 0) + 1;
        preferences.edit().putInt("friends_opening", count).apply();
        return count;
    }

    @Override
    public String getCountryFlagTemplate() {
        return preferences.getString("county_flag_template", null);
    }

    @Override
    public Promocode getAppliedPromocode() {
        String json = preferences.getString("promocode", null);
        return json != null ? gson.fromJson(json, Promocode.class) : null;
    }

    @Override
    public void registerSlugChangeCallback(SlugChangeCallback callback) {
        // Uses the same lock as setSlug and clear take while copying the list, so a registration
        // is not lost in their copy.
        synchronized (this) {
            slugChangeCallbacks.add(callback);
        }
    }

    @Override
    public void setMatchingTab(Platform platform) {
        preferences.edit().putString(MATCHING_TAB, platform.name()).apply();
    }

    @Override
    public Platform getMatchingTab() {
        // Returns null when no tab is saved or the stored name matches no Platform constant.
        String val = preferences.getString(MATCHING_TAB, null);
        if (val != null) {
            for (Platform platform : Platform.values()) {
                if (val.equals(platform.name())) {
                    return platform;
                }
            }
        }
        return null;
    }

    @Override
    public void unregisterSlugChangeCallback(SlugChangeCallback callback) {
        synchronized (this) {
            slugChangeCallbacks.remove(callback);
        }
    }

    @Override
    public synchronized String getVoiceDeviceId() {
        // A random UUID is created the first time and saved. Later calls return it, and
        // synchronized stops two first calls on this instance from creating different ids. clear()
        // removes it, so a new id is made afterwards.
        String deviceId = preferences.getString(SIGNALING_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(SIGNALING_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    @Override
    public void setSlug(String slug) {
        // The old value is read from preferences before it is overwritten, so callbacks get (old,
        // new). Callbacks run on the caller's thread, outside the lock, even if the slug has not
        // changed.
        String oldSlug = preferences.getString("slug_key", null);
        preferences.edit().putString("slug_key", slug).apply();
        List<SlugChangeCallback> slugChangeCallbacks;
        synchronized (this) {
            slugChangeCallbacks = new ArrayList<>(this.slugChangeCallbacks);
        }
        for (SlugChangeCallback callback : slugChangeCallbacks) {
            callback.onSlugChanged(oldSlug, slug);
        }
    }

    @Override
    public void setToken(String token) {
        preferences.edit().putString("plink_token", token).apply();
    }

    @Override
    public String getToken() {
        return preferences.getString("plink_token", null);
    }

    @Override
    public String getSlug() {
        return PreferenceUtils.getSlug();
    }

    @Override
    public String getSlugNullIfEmpty() {
        String slug = PreferenceUtils.getSlug();
        // Turns an empty slug from PreferenceUtils into null; getSlug's result is dereferenced
        // here, so it must not be null.
        return slug.length() > 0 ? slug : null;
    }

    @Override
    public void setUsername(String username) {
        PreferenceUtils.saveUserName(username);
    }

    @Override
    public String getUsername() {
        return PreferenceUtils.getUserName();
    }

    @Override
    public List<Account> getAccounts() {
        return PreferenceUtils.getAccounts();
    }

    @Override
    public boolean hasGameSystem(GameSystem system) {
        return hasGameSystem(system.getId());
    }

    @Override
    public boolean hasGameSystem(String gameSystem) {
        // Matches by the account's platform id. Returns false when there are no accounts; a null
        // argument throws when equals is called on it.
        for (Account account : getAccounts()) {
            if (gameSystem.equals(account.getPlatform())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Flowable<List<Account>> observeAccountsChanges() {
        return PreferenceUtils.observeAccountsChanges();
    }

    @Override
    public Flowable<List<Account>> observeAccounts() {
        return PreferenceUtils.observeAccounts();
    }

    @Override
    public int findPlatformUsersCount(String platform) {
        // Returns the count of the first entry for the platform, or 0 when there is none.
        for (PlatformUserCount count : getPlatformsUserCount()) {
            if (count.getPlatform().equals(platform)) {
                return count.getUsersCount();
            }
        }
        return 0;
    }

    @Override
    public void addPurchaseTokenSent(String token) {
        // Locking on a string constant makes every Settings instance share this lock. The set is
        // copied because Android does not allow changes to the set returned by getStringSet.
        synchronized (SENT_PURCHASE_TOKEN) {
            Set<String> tokens = new HashSet<>(preferences.getStringSet(SENT_PURCHASE_TOKEN, new HashSet<>()));
            tokens.add(token);
            preferences.edit().putStringSet(SENT_PURCHASE_TOKEN, tokens).apply();
        }
    }

    @Override
    public boolean hasPurchasedTokenSent(String token) {
        synchronized (SENT_PURCHASE_TOKEN) {
            // Read under the same lock as addPurchaseTokenSent, so a half-finished add is never
            // seen here.
            Set<String> tokens = preferences.getStringSet(SENT_PURCHASE_TOKEN, new HashSet<>());
            return tokens.contains(token);
        }
    }

    @Override
    public List<PlatformUserCount> getPlatformsUserCount() {
        return PreferenceUtils.getPlatformUserCount();
    }

    @Override
    public boolean isUserAuthorized() {
        return preferences.getBoolean(USER_HAS_AUTHORIZED_KEY, false);
    }

    @Override
    public void setUserAuthorized(boolean userAuthorized) {
        preferences.edit().putBoolean(USER_HAS_AUTHORIZED_KEY, userAuthorized).apply();
    }

    @Override
    public void setClickMatchingGameManualRequired(boolean isRequired) {
        preferences.edit().putBoolean(KEY_CLICK_MATCHING_GAME_MANUAL_REQUIRED, isRequired).apply();
    }

    @Override
    public boolean requireClickMatchingGameManual() {
        // Defaults to true: the manual is required until it is set to false.
        return preferences.getBoolean(KEY_CLICK_MATCHING_GAME_MANUAL_REQUIRED, true);
    }

    @Override
    public boolean needToShowPostInfo(boolean isFirstSuccessPurchase) {
        // Returns true until the flag is set, and sets it only when isFirstSuccessPurchase is
        // true. Example: (false) returns true and keeps the flag clear; (true) returns true and
        // sets it; any later call returns false.
        boolean wasShowed = preferences.getBoolean("post_info_showed", false);
        if (!wasShowed && isFirstSuccessPurchase) {
            preferences.edit().putBoolean("post_info_showed", true).apply();
        }
        return !wasShowed;
    }

    @Override
    public boolean needToShowLinkSocial() {
        // One-shot: true on the first call, false from then on.
        boolean wasShowed = preferences.getBoolean("link_social_showed", false);
        if (wasShowed) {
            return false;
        }
        preferences.edit().putBoolean("link_social_showed", true).apply();
        return true;
    }

    @Override
    public int incrementLaunchCount() {
        int launchCount = preferences.getInt(LAUNCH_COUNT, 0);
        // The pre-increment saves and returns the new count, so the first launch returns 1.
        preferences.edit().putInt(LAUNCH_COUNT, ++launchCount).apply();
        return launchCount;
    }

    @Override
    public int getLaunchCount() {
        return preferences.getInt(LAUNCH_COUNT, 0);
    }

    @Override
    public int incrementProfileTabClick() {
        // Returns the new count, not the old one.
        int count = preferences.getInt(PROFILE_TAB_CLICK_COUNT, 0);
        count++;
        preferences.edit().putInt(PROFILE_TAB_CLICK_COUNT, count).apply();
        return count;
    }

    @Override
    public int incrementMatchingGameClick() {
        int count = preferences.getInt("matching_game_click", 0);
        count++;
        preferences.edit().putInt("matching_game_click", count).apply();
        return count;
    }

    private boolean nonEmpty(String s) {
        return s != null && s.length() > 0;
    }

    @Override
    public String calculateLastLinkedAccount() {
        // Collects the platform id of each linked account so the queue entries can be checked
        // against them.
        Set<String> currentlyLinked = new HashSet<>();
        for (Account account : getAccounts()) {
            currentlyLinked.add(account.getPlatform());
        }

        String queue = preferences.getString(KEY_PLATFORM_LINK_ATTEMPT_QUEUE, null);
        String[] platforms = queue != null ? queue.split(",") : new String[]{};

        // The queue is walked newest first, so the most recent attempt that is now linked wins.
        // Example: queue "steam,psn,xbox" with steam and psn linked returns "psn". Null when none
        // match.
        for (int i = platforms.length - 1; i >= 0; i--) {
            String platform = platforms[i];
            if (currentlyLinked.contains(platform)) {
                return platform;
            }
        }
        return null;
    }

    @Override
    public boolean requireShowMathingLikedManual() {
        return PreferenceUtils.requireShowMathingLikedManual();
    }

    @Override
    public void setShowMathingLikedManualRequired(boolean isRequired) {
        PreferenceUtils.setShowMathingLikedManualRequired(isRequired);
    }

    @Override
    public void setHardPaywallState(HardPaywallState state) {
        preferences.edit().putString("hard_paywall_state", state.name()).apply();
    }

    @Override
    public void setSoft2Enabled(boolean val) {
        preferences.edit().putBoolean("soft_2_enabled", val).apply();
    }

    @Override
    public String findFirstAndroidTrackedSystem() {
        for (Account account : getAccounts()) {
            // Follows getAccounts() order and skips ids GameSystem does not recognise.
            GameSystem gameSystem = GameSystem.getFromId(account.getPlatform());
            if (gameSystem != null && gameSystem.isAvailableOnAndroid()) {
                return account.getPlatform();
            }
        }
        return null;
    }

    @Override
    public GameSystem getMaxImportantSystem() {
        List<Account> accounts = getAccounts();
        List<GameSystem> all = new ArrayList<>();
        for (Account account : accounts) {
            GameSystem gameSystem = GameSystem.getFromId(account.getPlatform());
            if (gameSystem != null) {
                all.add(gameSystem);
            }
        }
        if (all.isEmpty()) {
            // With no recognised accounts, including no accounts at all, PC is returned.
            return GameSystem.PC;
        }
        // Sorted in descending priority. Collections.sort is stable, so ties keep account order.
        // Example: STEAM (4) and PSN (6) give PSN.
        Collections.sort(all, (o1, o2) -> Integer.compare(getSystemPriority(o2), getSystemPriority(o1)));
        return all.get(0);
    }

    /**
     * A higher number means a more important system; systems not listed score 0.
     */
    private static int getSystemPriority(GameSystem gameSystem) {
        switch (gameSystem) {
            case BATTLE_NET:
                return 3;
            case PSN:
                return 6;
            case STEAM:
                return 4;
            case EPIC_GAMES:
                return 2;
            case XBOX:
                return 5;
            case LOL:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public boolean isSoft2Enabled() {
        return preferences.getBoolean("soft_2_enabled", false);
    }

    @Override
    public boolean isStaff() {
        return PreferenceUtils.isStaff();
    }

    @Override
    public HardPaywallState getHardPaywallState() {
        // Any value under "hard_april_paywall" is converted to state on. The old key is removed in
        // the same edit, so this branch runs only once.
        boolean wasShown = preferences.getString("hard_april_paywall", null) != null;
        if (wasShown) {
            preferences.edit()
                    .putString("hard_paywall_state", HardPaywallState.on.name())
                    .remove("hard_april_paywall")
                    .apply();
            return HardPaywallState.on;
        }
        String name = preferences.getString("hard_paywall_state", null);
        HardPaywallState[] values = HardPaywallState.values();
        for (HardPaywallState value : values) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return HardPaywallState.unknown;
    }

    @Override
    public boolean requireStartOnboarding() {
        // Only the key's presence counts, not the false stored in it. It lives in
        // globalPreferences, so clear() does not bring onboarding back.
        boolean showed = globalPreferences.contains("require_start_onboarding");
        if (showed) {
            return false;
        }
        globalPreferences.edit().putBoolean("require_start_onboarding", false).apply();
        return true;
    }

    @Override
    public int getMatchingSwipeCounter() {
        long now = System.currentTimeMillis();
        // When no date is stored, the default is now, so the difference is 0 and nothing resets. A
        // reset happens only after more than 24 hours since the last increment.
        long lastSwipeDate = preferences.getLong("msc_last_date", now);
        if (now - lastSwipeDate > MATCHING_SWIPE_MAX_DELAY) {
            preferences.edit()
                    .putLong("msc_last_date", now)
                    .putInt("msc_value", 0)
                    .apply();
            return 0;
        }
        // A read within the window does not touch msc_last_date, so only increments keep the
        // counter alive.
        return preferences.getInt("msc_value", 0);
    }

    @Override
    public int incrementAndGetMatchingSwipeCounter() {
        long now = System.currentTimeMillis();
        // Each increment also moves the date forward, so the counter only resets after 24 idle
        // hours. Example: value 4 and last swipe 1 h ago gives 5; last swipe 25 h ago gives 1.
        long lastSwipeDate = preferences.getLong("msc_last_date", now);
        if (now - lastSwipeDate > MATCHING_SWIPE_MAX_DELAY) {
            preferences.edit()
                    .putLong("msc_last_date", now)
                    .putInt("msc_value", 1)
                    .apply();
            return 1;
        }
        int msc = preferences.getInt("msc_value", 0);
        preferences.edit()
                .putInt("msc_value", ++msc)
                .putLong("msc_last_date", now)
                .apply();
        return msc;
    }

    @Override
    public boolean supposedIsPremium() {
        return preferences.getBoolean("premium", false);
    }

    @Override
    public void setSupposedIsPremium(boolean supposedIsPremium) {
        preferences.edit().putBoolean("premium", supposedIsPremium).apply();
    }

    @Override
    public void setPromocodeDisabled(boolean disabled) {
        preferences.edit().putBoolean("promocode_disabled", disabled).apply();
    }

    @Override
    public boolean isPromocodeDisabled() {
        return preferences.getBoolean("promocode_disabled", false);
    }

    @Override
    public void saveConversionInfo(Map<String, Object> conversionInfo) {
        // Write-once: the first non-null map is kept; null and later calls are ignored.
        if (preferences.contains("conversion_info") || conversionInfo == null) {
            return;
        }
        preferences.edit().putString("conversion_info", gson.toJson(conversionInfo)).apply();
    }

    @Override
    public Map<String, Object> getConversionInfo() {
        String info = preferences.getString("conversion_info", null);
        if (info != null) {
            // The TypeToken keeps the generic map type for Gson. Numbers inside the map come back
            // as Double.
            TypeToken<Map<String, Object>> typeToken = new TypeToken<Map<String, Object>>() {};
            return gson.fromJson(info, typeToken.getType());
        }
        return null;
    }

    @Override
    public void saveAfSub3(String val) {
        preferences.edit().putString("af_sub_3", val).apply();
    }

    @Override
    public String getAfSub3() {
        return preferences.getString("af_sub_3", null);
    }

    @Override
    public void clear() {
        // The slug is read before the wipe so callbacks can be given it as the old value.
        String slug = getSlug();
        // Only preferences is cleared. globalPreferences, the in-memory chat id and the registered
        // callbacks stay.
        preferences.edit().clear().apply();
        if (nonEmpty(slug)) {
            List<SlugChangeCallback> slugChangeCallbacks;
            synchronized (this) {
                slugChangeCallbacks = new ArrayList<>(this.slugChangeCallbacks);
            }
            for (SlugChangeCallback callback : slugChangeCallbacks) {
                // Callbacks are told the slug went from its old value to null, and only when there
                // was a non-empty slug.
                callback.onSlugChanged(slug, null);
            }
        }
    }

}
