package com.evnonia.plink.screens.platforms.battlenet;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

/**
 * displayGamesAdded, displayGamesReceived and displayAchievementsAdded come from push messages, so
 * they can arrive in any order relative to the account calls.
 */
public interface IBattleNetSyncView extends ILoadingView, IMvpView {
    void openUrl(String baseUrl, String url);
    void setAccountInfoSuccess(Account account, int usersCount);
    void setAccountInfoError(Throwable e);
    void goToAccountConnected(Account account);
    void displayGamesAdded(int games);
    void displayGamesReceived(List<UserGameVM> items, int count);
    void displayAchievementsAdded(int achievements);
}
