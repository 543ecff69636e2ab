/*
 * The contract the details presenter uses to show a gift, report errors, and start sharing.
 */
package com.evnonia.plink.screens.gift.details;

import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.screens.IMvpView;

public interface IGiftDetailsView extends IMvpView {

    void displayGift(GiftTransaction transaction, boolean shareing);
    void handleError(Throwable e);
    void shareGift(GiftTransaction transaction);
}
