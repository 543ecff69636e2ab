/*
 * Profile list row for the add-account entry, carrying the premium and hasLeastOne flags, both
 * fixed at construction.
 */
package com.evnonia.plink.screens.profile.data;

import com.evnonia.plink.screens.feed.AbsPostItem;

public class AddAccountItem implements AbsPostItem {

    private final boolean premium;
    private final boolean hasLeastOne;

    public AddAccountItem(boolean premium, boolean hasLeastOne) {
        this.premium = premium;
        this.hasLeastOne = hasLeastOne;
    }
    public boolean isHasLeastOne() {
        return hasLeastOne;
    }

    public boolean isPremium() {
        return premium;
    }
}
