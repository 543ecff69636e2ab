/*
 * Header row whose int title the adapter shows as a string resource id.
 */
package com.evnonia.plink.screens.matching.games;

public class HeaderItem implements Item {

    private final int title;

    public HeaderItem(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }
}
