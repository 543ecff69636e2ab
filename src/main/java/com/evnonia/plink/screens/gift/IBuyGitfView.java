/*
 * Callbacks the buy-gift presenter uses to drive its screen: the gift list and free-gift state, a
 * combined loading indicator, errors that either only inform or close the screen, and a finished
 * send whose purchase is to be consumed.
 */
package com.evnonia.plink.screens.gift;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.Gift;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.content.Purchased;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IBuyGitfView extends IMvpView {

    void displayAvailableGifts(@NonNull List<Gift> gifts, boolean hasFreeGifts);

    void consumePurchase(Purchased purchased, @NonNull GiftTransaction transaction);

    void showError(Throwable e);

    void closeCauseError(Throwable error);

    void displayLoading(boolean available, boolean allowToCancelActivity);

    void displayFreeGiftsState(int giftsLeft, boolean getFreeGiftsAvailable);
}
