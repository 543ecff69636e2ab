/*
 * Place for feed_settings carrying the ScreenMode given at construction. The mode cannot change
 * afterwards.
 */
package com.evnonia.plink.screens.navigation.place;

import com.evnonia.plink.screens.feed.settings.ScreenMode;

public class FeedSettingsPlace extends Place {
    private final ScreenMode screenMode;

    public FeedSettingsPlace(ScreenMode screenMode) {
        super(Id.feed_settings);
        this.screenMode = screenMode;
    }

    public ScreenMode getScreenMode() {
        return screenMode;
    }
}
