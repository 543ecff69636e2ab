/*
 * Lists the callbacks the activation presenter uses to show cards and remaining time, open the
 * link, and report success, failure or timeout.
 */
package com.evnonia.plink.screens.platforms.clashroyale.activate;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IClashRoyaleActivateView extends IMvpView {

    void openUrl(String link);
    void setActivateSuccess(Account account);

    void setAccountInfoError(Throwable throwable);

    /**
     * Each string is loaded as an image, in list order, into the first eight slots.
     */
    void showInfo(List<String> cardList);

    void showTimeRemain(String time);
    void showTimeIsOutDialog();

}
