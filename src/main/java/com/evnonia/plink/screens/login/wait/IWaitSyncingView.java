/*
 * View contract for the sync wait screen, told when the account is ready.
 */
package com.evnonia.plink.screens.login.wait;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;

public interface IWaitSyncingView extends IMvpView {
    void showAccountReady(Account account);
}
