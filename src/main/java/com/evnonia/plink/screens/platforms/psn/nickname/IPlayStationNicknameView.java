/*
 * Defines what the PSN nickname-linking presenter can ask of its screen: loading state from the
 * inherited interfaces, three kinds of failed link (generic error, private trophies, unknown
 * user), success and onward navigation, and updates for added games and achievements.
 */
package com.evnonia.plink.screens.platforms.psn.nickname;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface IPlayStationNicknameView extends ILoadingView, IMvpView {

    void setAccountInfoError(Throwable e);

    void showTrophiesArePrivate();

    void showUserNotFound();

    void setAccountInfoSuccess(Account linkedAccount, int teammatesCount);

    void goToPlatformConnected(Account linkedAccount);

    void displayGamesAdded(int count);

    void displayGamesReceived(List<UserGameVM> data, int totalCount);

    void displayAchievementsAdded(int count, List<LastAchievement> achievements);
}
