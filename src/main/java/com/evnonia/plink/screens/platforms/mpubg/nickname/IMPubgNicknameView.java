/*
 * Nickname-step contract: loading from ILoadingView, nickname prefill, error display, the
 * analyzing sequence with a teammate count, and the final hand-off.
 */
package com.evnonia.plink.screens.platforms.mpubg.nickname;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

public interface IMPubgNicknameView extends ILoadingView, IMvpView {

    void displayNickname(CharSequence nickname);

    void goToAccountConnected(Account account);

    void setAccountInfoError(Throwable error);

    void showAccountAnalyzing(Account account, int teammatesCount);

}
