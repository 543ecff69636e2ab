/*
 * Row model holding only an int titleRes, fixed at construction and returned unchanged.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class WotStatSmallTitleItem extends AbsStataItem {

    private final int titleRes;

    public WotStatSmallTitleItem(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

}
