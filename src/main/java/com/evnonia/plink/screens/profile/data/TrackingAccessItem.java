/*
 * Profile list row for tracking access, holding only the premium flag set at construction.
 */
package com.evnonia.plink.screens.profile.data;

import com.evnonia.plink.screens.feed.AbsPostItem;

public class TrackingAccessItem implements AbsPostItem {

    private final boolean premium;

    public TrackingAccessItem(boolean premium) {
        this.premium = premium;
    }

    public boolean isPremium() {
        return premium;
    }
}
