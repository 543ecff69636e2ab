/*
 * Contract between the nickname sync presenter and its screen: loading state, a field error, a
 * generic error, success with a teammate count, and the hand-off to the next signup step.
 */
package com.evnonia.plink.screens.platforms.valorant;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

public interface IValorantSyncView extends ILoadingView, IMvpView {

    void showSyncError(Throwable error);

    void showAccountNotFound(Throwable error);

    void closeAsSuccess(Account account, int noTeammates);

    void goToAccountConnected(Account linkedAccount);
}
