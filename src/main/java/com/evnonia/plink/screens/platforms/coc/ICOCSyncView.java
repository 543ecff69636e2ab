/*
 * Callbacks COCSyncPresenter uses to drive the sync screen: loading state from ILoadingView, error
 * display, the switch to activation, and the two success steps.
 */
package com.evnonia.plink.screens.platforms.coc;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

public interface ICOCSyncView extends ILoadingView, IMvpView {

    void setAccountInfoError(Throwable throwable);

    void setActivate(Account account, String message);

    void showUserNotFound();

    void closeAsSuccess(Account account, int teammatesCount);

    void goToAccountConnected(Account linkedAccount);
}
