/*
 * Calls BrawlStarsActivatePresenter makes on the activation screen for success, each tick's
 * remaining time, and timeout.
 */
package com.evnonia.plink.screens.platforms.brawlstars.activate;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;

public interface IBrawlStarsActivateView extends IMvpView {
    void setActivateSuccess(Account account);
    void showTimeRemain(String timeRemain);
    void showTimeIsOutDialog();
}
