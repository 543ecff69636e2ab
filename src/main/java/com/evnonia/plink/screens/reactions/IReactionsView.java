/*
 * Declares the callbacks a presenter uses to push notifications, errors, refresh state and
 * load-more footer state into the reactions screen.
 */
package com.evnonia.plink.screens.reactions;

import com.evnonia.plink.content.viewmodels.Notification;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IReactionsView extends IMvpView {

    void displayData(List<Notification> data);

    void handleError(Throwable e);

    void displayRefreshing(boolean refreshing);

    void setupLoadMoreFooter(boolean hasMore, boolean loadingMoreNow);
}
