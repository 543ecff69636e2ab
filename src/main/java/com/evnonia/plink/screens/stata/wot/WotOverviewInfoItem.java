/*
 * Row model for one overview entry holding two ints, position and title, and a String value, all
 * fixed at construction and returned unchanged.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class WotOverviewInfoItem extends AbsStataItem {

    private final int position;
    private final int title;
    private final String value;

    public WotOverviewInfoItem(int position, int title, String value) {
        this.position = position;
        this.title = title;
        this.value = value;
    }

    public int getPosition() {
        return position;
    }

    public int getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

}
