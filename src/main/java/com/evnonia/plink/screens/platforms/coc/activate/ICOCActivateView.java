/*
 * Callbacks the activation presenter uses to report success, each remaining-time tick as formatted
 * text, and the time-out.
 */
package com.evnonia.plink.screens.platforms.coc.activate;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;

public interface ICOCActivateView extends IMvpView {

    void setActivateSuccess(Account account);

    void showTimeRemain(String formattedTime);

    void showTimeIsOutDialog();
}
