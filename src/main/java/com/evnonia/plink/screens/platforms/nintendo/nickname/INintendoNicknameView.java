/*
 * Callbacks the Nintendo nickname presenter uses to drive its screen: loading state, the lookup
 * result (error, not found, or a linked account with teammate count), moving on, and games and
 * achievements that arrive after linking.
 */
package com.evnonia.plink.screens.platforms.nintendo.nickname;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface INintendoNicknameView extends ILoadingView, IMvpView {
	void setAccountInfoError(Throwable e);
	void showUserNotFound();
	void setAccountInfoSuccess(Account account, int teammateCount);

	void goToPlatformConnected(Account account);

	void displayGamesAdded(int count);
	void displayGamesReceived(List<UserGameVM> games, int totalCount);
	void displayAchievementsAdded(int count, List<LastAchievement> achievements);
}
