/*
 * Declares the screen operations a presenter calls while linking an OCULUS account: loading the
 * web login page, reporting success or failure of account creation, showing pushed games and
 * achievements, then moving on to the connected-platform screen.
 */
package com.evnonia.plink.screens.platforms.oculus;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface IOculusSyncView extends IMvpView, ILoadingView {
	void loadUrl(String url);

	void setAccountInfoSuccess(Account account, int usersCount);

	void setAccountInfoError(Throwable throwable);

	void goToPlatformConnected(Account account);

	void displayGamesAdded(int count);

	void displayGamesReceived(List<UserGameVM> games, int count);

    void displayAchievementsAdded(int count, List<LastAchievement> achievements);
}
