/*
 * Declares the read and write calls for what the app keeps between launches: the session's token,
 * slug and username, linked accounts and their link states, paywall and test groups, tutorial and
 * hint flags, counters, promo codes and install attribution. The nested enums give the values that
 * several of these settings take, and SlugChangeCallback lets listeners follow the stored slug.
 * SettingsInstance builds one Settings on the application context and returns it from get, so
 * callers that go through it share that single store. AppServiceUtil reads and writes the feedback
 * state and the last update check time through this interface.
 */
package com.evnonia.plink.settings;

import com.evnonia.plink.BoostDiscount;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AccountLinkState;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.GamesCount;
import com.evnonia.plink.content.Platform;
import com.evnonia.plink.content.Promocode;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.screens.auth.platform.PlatformUserCount;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The app's stored settings, both per user and global; {@link Settings} keeps them in
 * SharedPreferences.
 */
public interface ISettings extends PlinkComponent {

    /**
     * Whether the hard paywall is shown; stored by name, unknown until decided.
     */
    enum HardPaywallState {
        unknown,
        pending,
        on,
        off
    }

    /**
     * The user's group of the 2022 soft paywall test; stored by name, undefined until assigned.
     */
    enum Soft2022Ab {
        undefined,
        original,
        soft,
        soft_free_premium_pending,
        soft_free_premium_started,
        soft_free_premium_finished
    }

    /**
     * Whether the app should ask the user for feedback: required once the server asks for it,
     * shown after the user was asked.
     */
    enum FeedbackState {
        /**
         * AppServiceUtil treats this state like shown and offers nothing; only required leads to
         * the rating dialog.
         */
        undefined,
        /**
         * AppServiceUtil offers the rating dialog only in this state, and moves it to shown before
         * the dialog appears. A second call returns at once, even while the first dialog is still
         * open.
         */
        required,
        shown
    }

    /**
     * Order of a hub's posts. The first constant is the default.
     */
    enum Sort {
        time,
        likes
    }

    /**
     * The game artwork a paywall shows.
     */
    enum PaywallImage {
        apex,
        apex_placeholder,
        coldwar,
        destiny2,
        dota,
        gta,
        halo,
        lol,
        mix,
        overwatch,
        r6,
        rocket,
        vanguard,
        warzone;

        /** The name analytics report for the picked view. */
        public String getId() {
            // Returns the constant's own name, so apex_placeholder reports as apex_placeholder;
            // renaming a constant changes the id that analytics receive.
            return name();
        }
    }

    /**
     * Told when the stored slug changes; newSlug is null after {@link #clear()}.
     */
    interface SlugChangeCallback {
        /**
         * Listeners are added with registerSlugChangeCallback and removed with
         * unregisterSlugChangeCallback.
         */
        void onSlugChanged(String oldSlug, String newSlug);
    }

    void savePlatformLinkAttempt(String platform);

    void setSuccessfullMatchingHintRequired(boolean enabled);

    boolean neverUsed(String key);

    boolean requireSuccessfullMatchingHint();

    void saveCurrentChatId(String id);

    String getCurrentChatId();

    Date getSpecialOfferExpirationTime();

    void setSpecialOfferExpirationTime(Date time);

    boolean hasNewMatching();

    int getNotificationCount();

    GamesCount getGamesCounters(String gameId);

    void setGamesCounters(String gameId, GamesCount counter);

    int getMatchingDisabledGamesCount(String gameId);

    void setMatchingDisabledGamesCount(String gameId, int count);

    void setHasNewMatches(boolean hasNewMatching);

    Date getLastSoft2022AbUpdate();

    /**
     * Setting shown is what limits the rating offer to one time; setting required again lets
     * AppServiceUtil offer it once more.
     */
    void setFeedbackState(FeedbackState state);

    /**
     * AppServiceUtil writes this before asking the store, so a store query that fails or finds
     * nothing still counts as a check, and the next unforced check waits a full day.
     */
    void setLastUpdateCheckTime(Date time);

    /**
     * A null result makes AppServiceUtil check at once. Otherwise it skips unforced checks that
     * come less than a day after this time: a check at 10:00 followed by a call at 09:00 the next
     * day is 23 hours apart, which is under the 24-hour interval, so the store is not asked.
     */
    Date getLastUpdateCheckTime();

    FeedbackState getFeedbackState();

    Soft2022Ab getSoft2022Ab();

    int getSuccessMatchesCount(boolean updateCount);

    void saveSoft2022Ab(Soft2022Ab ab);

    Date getFirstPositiveSwipeTime();

    boolean setFirstPositiveSwipeTime(Date date);

    void savePromocode(Promocode promocode);

    Observable<String> observeInstallCampaign();

    void saveInstallCampaign(String campaign);

    void saveInstallMediaSource(String source);

    String getInstallMediaSource();

    String getInstallCampaign();

    void saveCountryFlagTemplate(String countryFlagTemplate);

    SimpleGameVM getPrimaryGame();

    AccountLinkState getAccountLinkState(String system);

    void setNintendoManualRequired(boolean value);

    boolean isNintendoManualRequired();

    void setAccountLinkState(String platform, AccountLinkState state);

    void updatePrimaryGame(SimpleGameVM simpleGameVM, int priority);

    Observable<Sort> observeHubPostsSort(boolean includeCurrent);

    Sort getHubPostsSort();

    void setBoostDiscountBuyed(boolean v);

    void setAvailableBoostDiscount(BoostDiscount discount);

    BoostDiscount getAvailableBoostDiscount();

    long getBoostDiscountExpiration();

    void incrementNotificationsCount();

    int getNextRequestCode();

    boolean isBoostDiscountRequiredNextSwipe(int swipesRequired, long timeOpen, long discountDuration);

    void setHubPostsSort(Sort sort);

    void setLikesLimitMode(String mode);

    String getLikesLimitMode();

    boolean needToShowBoostTutorial();

    boolean needToShowMatchingTutorial();

    boolean requiredPromocodeUpdating();

    int incrementFriendsOpening();

    String getCountryFlagTemplate();

    Promocode getAppliedPromocode();

    void registerSlugChangeCallback(SlugChangeCallback callback);

    void setMatchingTab(Platform platform);

    Platform getMatchingTab();

    void unregisterSlugChangeCallback(SlugChangeCallback callback);

    String getVoiceDeviceId();

    void setSlug(String slug);

    void setToken(String token);

    String getToken();

    String getSlug();

    String getSlugNullIfEmpty();

    void setUsername(String username);

    String getUsername();

    List<Account> getAccounts();

    boolean hasGameSystem(GameSystem system);

    boolean hasGameSystem(String gameSystem);

    Flowable<List<Account>> observeAccountsChanges();

    Flowable<List<Account>> observeAccounts();

    int findPlatformUsersCount(String platform);

    void addPurchaseTokenSent(String token);

    boolean hasPurchasedTokenSent(String token);

    List<PlatformUserCount> getPlatformsUserCount();

    boolean isUserAuthorized();

    void setUserAuthorized(boolean userAuthorized);

    void setClickMatchingGameManualRequired(boolean isRequired);

    boolean requireClickMatchingGameManual();

    boolean needToShowPostInfo(boolean isFirstSuccessPurchase);

    boolean needToShowLinkSocial();

    int incrementLaunchCount();

    int getLaunchCount();

    int incrementProfileTabClick();

    int incrementMatchingGameClick();

    String calculateLastLinkedAccount();

    boolean requireShowMathingLikedManual();

    void setShowMathingLikedManualRequired(boolean isRequired);

    void setHardPaywallState(HardPaywallState state);

    void setSoft2Enabled(boolean val);

    GameSystem getMaxImportantSystem();

    boolean isSoft2Enabled();

    boolean isStaff();

    HardPaywallState getHardPaywallState();

    boolean requireStartOnboarding();

    int getMatchingSwipeCounter();

    int incrementAndGetMatchingSwipeCounter();

    boolean supposedIsPremium();

    void setSupposedIsPremium(boolean supposedIsPremium);

    void setPromocodeDisabled(boolean disabled);

    boolean isPromocodeDisabled();

    void saveConversionInfo(Map<String, Object> conversionInfo);

    Map<String, Object> getConversionInfo();

    void saveAfSub3(String val);

    String getAfSub3();

    void clear();

    /**
     * The platform id of the first linked account whose platform runs on Android, or null.
     */
    String findFirstAndroidTrackedSystem();
}
