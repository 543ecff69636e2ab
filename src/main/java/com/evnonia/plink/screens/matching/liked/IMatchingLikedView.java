/*
 * View-side operations for a card-matching screen: showing cards with a premium flag, the loading
 * and full-screen error states, a like-limit paywall, the game header, an animated data swap and
 * leaving the screen.
 */
package com.evnonia.plink.screens.matching.liked;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.matching.cards.MatchingItem;

import java.util.Date;
import java.util.List;

public interface IMatchingLikedView extends IMvpView {
    void showCards(List<MatchingItem> items, boolean isPro);

    void showError(Throwable error);

    void showLikeLimitPaywall(SimpleUser user, Date date);

    void setupGame(SimpleGameVM game);

    void displayLoading();

    void displayFullscreenError(Throwable error);

    void displayMatchingWithBackSwipeAnimation(List<MatchingItem> found, boolean includePro);

    void goBack();
}
