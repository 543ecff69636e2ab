/*
 * Callbacks the Origin privacy presenter drives on its screen: loading the privacy page, showing
 * pushed game counts, achievements and game previews, reporting errors, and finishing once the
 * account is linked or every analyzing item has been shown.
 */
package com.evnonia.plink.screens.platforms.origin.privacy;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface IOriginPrivacyView extends ILoadingView, IMvpView {
    void closeAsSucccess(Account account, int usersCount);

    void displayGamesAdded(int count);

    void displayAchievementsAdded(int count, List<LastAchievement> achievements);

    void displayGamesReceived(List<UserGameVM> games, int total);

    void loadUrl(String url);

    void showError(Throwable throwable);

    void goToPlatformConnected(Account account);
}
