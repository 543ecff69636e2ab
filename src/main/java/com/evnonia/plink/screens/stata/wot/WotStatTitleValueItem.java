/*
 * Row model pairing an int titleRes with a String value; both are fixed at construction, and the
 * String is returned as given, null included.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class WotStatTitleValueItem extends AbsStataItem {

    private final int titleRes;
    private final String value;

    public WotStatTitleValueItem(int titleRes, String value) {
        this.titleRes = titleRes;
        this.value = value;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getValue() {
        return value;
    }

}
