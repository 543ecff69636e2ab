/*
 * Callbacks a Steam sync presenter uses to drive the Steam linking screen. They load a login URL
 * into the web view and fill the analyzing list with games, achievements and account details.
 * Others report a failure or a private profile, or navigate on once the account is connected.
 */
package com.evnonia.plink.screens.platforms.steam;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface ISteamSyncView extends ILoadingView, IMvpView {
    void loadUrl(String url);

    void goToPlatformConnected(Account account);

    void displayGamesPreview(List<UserGameVM> gamesPreviewList, int gamesCount);

    void displayAchievementsFound(int achievementsCount, List<LastAchievement> achievementsList);

    void setAccountInfoSuccess(Account account, int usersCount);

    void setAccountInfoError(Throwable e);

    void showPrivateProfileInfo(Account account, String previewEncoded);

    void displayGamesAdded(int gamesCount);
}
