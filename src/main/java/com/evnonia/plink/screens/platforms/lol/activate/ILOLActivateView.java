/*
 * Declares the callbacks the LOL activation presenter uses to report success, show the countdown
 * and ask for the timeout dialog.
 */
package com.evnonia.plink.screens.platforms.lol.activate;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;

public interface ILOLActivateView extends IMvpView {
    void setActivateSuccess(Account account);
    void showTimeRemain(String timeFormat);
    void showTimeIsOutDialog();
}
