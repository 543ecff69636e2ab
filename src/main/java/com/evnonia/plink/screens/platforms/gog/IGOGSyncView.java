/*
 * Calls the presenter uses to drive the GOG sync screen: loading the login page, reporting account
 * creation, adding game and achievement counts, and moving to the next signup step.
 */
package com.evnonia.plink.screens.platforms.gog;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface IGOGSyncView extends ILoadingView, IMvpView {
    void loadUrl(String urlNotEncoded, String urlEncoded);

    void setAccountInfoSuccess(Account account, int userslinkedCount);

    void setAccountInfoError(Throwable error);

    void displayGamesAdded(int count);

    void displayGamesPreview(List<UserGameVM> games, int count);

    void displayAchievementsAdded(int count);

    void goToPlatformConnected(Account account);
}
