/*
 * Nickname screen callbacks: loading state, prefilling the input, errors, the analyzing step with
 * a teammate count, and continuing once connected.
 */
package com.evnonia.plink.screens.platforms.mcod.nickname;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

public interface IMcodNicknameView extends ILoadingView, IMvpView {

    void displayNickname(CharSequence savedNickname);

    void goToAccountConnected(Account account);

    void showError(Throwable throwable);

    void showAccountAnalyzing(Account account, int teammatesCount);
}
