/*
 * Lists the callbacks the Clash Royale sync presenter uses: loading state from ILoadingView, plus
 * each outcome (linked, activation needed, not found, failed).
 */
package com.evnonia.plink.screens.platforms.clashroyale;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface IClashRoyaleSyncView extends ILoadingView, IMvpView {

    void closeBySuccess(Account account, int teammatesCount);
    void goToAccountConnected(Account account);
    void setAccountInfoError(Throwable throwable);
    void displayAccountNotFound();
    /**
     * cardList and link come from the verification socket message.
     */
    void setActivate(Account account, List<String> cardList, String link);

}
