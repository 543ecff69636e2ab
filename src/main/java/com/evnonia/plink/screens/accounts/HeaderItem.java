/*
 * Section-title row whose title is an int resource id, passed to setText by the adapter.
 */
package com.evnonia.plink.screens.accounts;

public class HeaderItem implements AbsAccountItem {

    private final int title;

    public HeaderItem(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }
}
