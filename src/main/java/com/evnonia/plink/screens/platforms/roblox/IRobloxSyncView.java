/*
 * Callbacks the ROBLOX sync presenter drives on its screen: loading from ILoadingView, an inline
 * not-found error, a general error and two success steps.
 */
package com.evnonia.plink.screens.platforms.roblox;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

public interface IRobloxSyncView extends ILoadingView, IMvpView {

    void setAccountInfoError(Throwable e);

    void goToPlatformConnected(Account account);

    void showUserNotFound();

    void closeAsSuccess(Account account, int teammatesCount);
}
