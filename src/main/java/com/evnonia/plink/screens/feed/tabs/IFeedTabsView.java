/*
 * Receives the notification badge count from the presenter, on each change and on attach.
 */
package com.evnonia.plink.screens.feed.tabs;

import com.evnonia.plink.screens.IMvpView;

public interface IFeedTabsView extends IMvpView {
    void showNotificationsCount(int notificationsCount);
}
