/*
 * Callbacks the Wargaming sync presenter drives on its screen: opening the login page, reporting
 * linking success or failure, moving on, and showing counts pushed in later.
 */
package com.evnonia.plink.screens.platforms.wargaming;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

public interface IWargamingSyncView extends ILoadingView, IMvpView {
  void openUrl(String redirectUrl, String url);

  void setAccountInfoSuccess(Account account, int teammatesCount);

  void setAccountInfoError(Throwable throwable);

  void goToAccountConnected(Account account);

  void displayGamesAdded(int count);

  void displayAchievementsAdded(int count);
}
