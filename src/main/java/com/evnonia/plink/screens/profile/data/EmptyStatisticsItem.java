/*
 * Profile list row for an empty statistics section, holding only the premium flag given at
 * construction.
 */
package com.evnonia.plink.screens.profile.data;

import com.evnonia.plink.screens.feed.AbsPostItem;

public class EmptyStatisticsItem implements AbsPostItem {
    private final boolean premium;

    public EmptyStatisticsItem(boolean premium) {
        this.premium = premium;
    }

    public boolean isPremium() {
        return premium;
    }
}
