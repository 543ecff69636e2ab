/*
 * The contract an Origin account-linking screen implements so its presenter and web client can
 * drive it: open the sign-in page, pass on a captured access token, show linking results and games
 * or achievements, and navigate on success, error or a private profile.
 */
package com.evnonia.plink.screens.platforms.origin;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface IOriginSyncView extends ILoadingView, IMvpView {
    void loadUrl(String title, String url);

    void displayGamesAdded(int count);

    void displayGamesReceived(List<UserGameVM> games, int count);

    /**
     * Called by OriginWebViewClient when a sign-in redirect carries an access_token query
     * parameter. The value may be null if that parameter is absent.
     */
    void onAccessTokenFound(String token);

    void goToPlatformConnected(Account account);

    void displayAchievementsAdded(int count, List<LastAchievement> achievements);

    void setAccountInfoSuccess(Account account, int usersCount);

    void setAccountInfoError(Throwable error);

    void showPrivateProfileInfo(String token);

}
