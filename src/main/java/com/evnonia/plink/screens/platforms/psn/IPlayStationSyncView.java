/*
 * Contract the PSN sync screen implements for its presenter: load the authorization page, show
 * games and achievements as they arrive, and report whether linking the account succeeded or
 * failed.
 */
package com.evnonia.plink.screens.platforms.psn;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface IPlayStationSyncView extends ILoadingView, IMvpView {
    /**
     * Redirect URI prefix; the fragment's WebView client intercepts URLs starting with it and
     * takes the authorization code from their "code" query parameter.
     */
    String PS5_REDIRECT = "com.scee.psxandroid.scecompcall://redirect";

    void loadUrl(String title, String url);

    void displayAchievementsAdded(int achievementsCount, List<LastAchievement> lastAchievements);
    void displayGamesAdded(int gamesAddedCount);
    void setAccountInfoError(Throwable error);

    void goToAccountConnected(Account account);
    void displayGamesReceived(List<UserGameVM> previewData, int gamesCount);
    void setAccountInfoSuccess(Account account, int usersCount);
}
