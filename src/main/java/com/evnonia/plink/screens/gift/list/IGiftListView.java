/*
 * Contract for the gift-list MVP view: render stats with transactions and an end-of-paging flag,
 * open one transaction's details, and show placeholder, loading, refreshing and error states.
 */
package com.evnonia.plink.screens.gift.list;

import com.evnonia.plink.content.GiftStat;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IGiftListView extends IMvpView {
    void displayData(final List<GiftStat> stats, final List<GiftTransaction> transactions,
                     final boolean noMoreTransactions);

    void openGiftDetails(final GiftTransaction giftTransaction);

    void displayPlaceholderError();

    void handleError(final Throwable error);

    void displayPlaceholderLoading();

    void displayRefreshing(final boolean refreshing);
}
