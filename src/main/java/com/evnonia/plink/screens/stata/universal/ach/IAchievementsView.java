/*
 * Callbacks the achievements presenter uses to show loading, show the loaded list, or close on an
 * error.
 */
package com.evnonia.plink.screens.stata.universal.ach;

import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.stata.universal.AchievementsList;

public interface IAchievementsView extends IMvpView {

    void displayLoading(boolean loading);

    void displayData(AchievementsList data);

    void closeCauseError(Throwable t);
}
