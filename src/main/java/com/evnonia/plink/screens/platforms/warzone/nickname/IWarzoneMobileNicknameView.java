/*
 * Actions the nickname presenter requests: loading from ILoadingView, error display, the analyzing
 * step with the account and a user count, and moving on once connected.
 */
package com.evnonia.plink.screens.platforms.warzone.nickname;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

public interface IWarzoneMobileNicknameView extends ILoadingView, IMvpView {

    void showError(Throwable throwable);

    void showAccountAnalyzing(Account account, int count);

    void goToAccountConnected(Account account);
}
