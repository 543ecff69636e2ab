/*
 * View contract that the gamification presenter fills with match and swipe counts.
 */
package com.evnonia.plink.screens.matching.gamification;

import com.evnonia.plink.screens.IMvpView;

public interface IGamificationView extends IMvpView {
    void displaySuccessfullCount(int successfullCount);

    void displaySwipesCount(int swipesCount);
}
