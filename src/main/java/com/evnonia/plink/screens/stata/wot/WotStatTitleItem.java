/*
 * Row model holding only an int titleRes, fixed at construction and returned unchanged by
 * getTitleRes.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class WotStatTitleItem extends AbsStataItem {

    private final int titleRes;

    public WotStatTitleItem(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

}
