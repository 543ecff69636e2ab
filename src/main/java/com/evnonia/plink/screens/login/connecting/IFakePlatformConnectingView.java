/*
 * Calls the connecting presenter makes on its screen: moving on to the next signup step once all
 * items are in, and one display method for each kind of push result and for the loaded games page.
 */
package com.evnonia.plink.screens.login.connecting;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IFakePlatformConnectingView extends IMvpView {

    void goToPlatformConnected(Account account);

    void displayGamesAdded(int count);

    void displayAchievementsAdded(int count, List<LastAchievement> achievements);

    void displayGamesReceived(List<UserGameVM> data, int count);

    void displayGamerScoreFound(int gamerScore);
}
