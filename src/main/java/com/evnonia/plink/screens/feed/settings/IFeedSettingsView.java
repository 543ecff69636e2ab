/*
 * Calls the feed settings presenter makes on its screen: errors, the settings content, the refresh
 * indicator and the paywall.
 */
package com.evnonia.plink.screens.feed.settings;

import com.evnonia.plink.screens.IMvpView;

public interface IFeedSettingsView extends IMvpView {
    void showError(Throwable error);

    void displayFeedSettings(FeedSettings feedSettings);

    void displayRefreshing(boolean refreshing);

    void showLimitPaywall();
}
