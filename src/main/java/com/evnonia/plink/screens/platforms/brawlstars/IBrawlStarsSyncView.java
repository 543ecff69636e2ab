/*
 * Calls BrawlStarsSyncPresenter makes on its screen, plus showLoading and hideLoading from
 * ILoadingView.
 */
package com.evnonia.plink.screens.platforms.brawlstars;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

public interface IBrawlStarsSyncView extends ILoadingView, IMvpView {
    void setAccountInfoError(Throwable t);
    /**
     * The second argument is the verification message text that is paired with the account.
     */
    void setActivate(Account account, String shortActionVerification);
    void showAccountNotFound();
    void closeAsSuccess(Account account, int teammatesCount);
    void goToAccountConnected(Account account);
}
