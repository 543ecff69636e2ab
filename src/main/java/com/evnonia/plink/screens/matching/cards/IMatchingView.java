/*
 * Declares the operations a matching-screen presenter calls on its view: showing the card stack,
 * loading, error and empty states, paywalls, boost and rewind controls, filters and navigation to
 * other screens. Card content comes in as MatchingItem lists, which can mix user cards and ad
 * items, since AdMatchingItem also implements MatchingItem.
 */
package com.evnonia.plink.screens.matching.cards;

import com.evnonia.plink.BoostDiscount;
import com.evnonia.plink.content.BoostStats;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.matching.GameBoostState;

import java.util.Date;
import java.util.List;

public interface IMatchingView  extends IMvpView {
    void setupGameName(String gameName);
    void showBuyBoostDialog(UserGameVM game, boolean pro, int quantity);
    void showLimitsPaywall();
    void showLoading();
    void displayUser(User user);
    void showGamification();
    void showDotaHiddenStat();
    void displayFullscreenHiddenStat(Throwable error);
    void showPubgVerificationIsNeeded();
    void displayFullscreenMatchingError(Throwable error);
    void displayNoMatchingLeft(boolean filtersApplied);
    void showUpdateGoogleServicesMessage();
    void showProLimitation(boolean isRewind);

    /**
     * The list order is the order of the card stack; entries may be ad items or user items.
     */
    void displayMatching(List<MatchingItem> users);
    void showActivateBoostConfirmation(int quality);
    void displaySwipeCount(int count, boolean infinite);
    void offerPayProAccount(PayProItem.Style style);
    void goBack();
    void showUrl(String url);
    void displayLikedCount(int likedCount);
    void startLikedManual();
    void startFiltersManager(String gameId);
    void openLiked(String gameId, UserGameVM game);
    void showLikeLimitPaywall(SimpleUser user, Date now);

    void setMatchingFilter(boolean filteredMatching, boolean applied);
    /**
     * The discount and the two long durations are passed alongside the state so the view can
     * render them together in one call.
     */
    void displayBoostState(GameBoostState state, BoostDiscount discount, long boostTime, long pauseTime);
    void showBoostStats(BoostStats boostStats, UserGameVM game);
    void showError(Throwable error);

    void showBoostDiscount(UserGameVM game, BoostDiscount discount);
    void displayRewindPopup(boolean visible);
    void displayRewindAwailable(boolean enabled);
    void showMatchingSuccessInfo();
    void showBloodHuntIdRequired(String game);

    /**
     * Takes the top card separately from the rest of the stack; the animate flag says whether the
     * transition should be animated.
     */
    void showBackSwipePaywall(UserCardItem top, List<MatchingItem> remaining, boolean animate);
    /**
     * hasTop says whether the remaining list is shown with a top card in place.
     */
    void displayMatchingWithBackSwipeAnimation(List<MatchingItem> remaining, boolean hasTop);
}
