/*
 * Declares the callbacks a Standoff 2 nickname presenter uses to drive its screen: loading state,
 * errors, the prefilled nickname, the analyzing step and the final navigation.
 */
package com.evnonia.plink.screens.platforms.standoff.nickname;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

public interface IStandoffNicknameView extends ILoadingView, IMvpView {
    void showError(Throwable e);

    void showAccountAnalyzing(Account account, int usersCount);

    void displayNickname(CharSequence nickname);

    void goToAccountConnected(Account account);
}
