/*
 * Wraps a whole WotStata model as an AbsStataItem; the reference is set at construction and
 * returned as given.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class WotVehicleSortItem extends AbsStataItem {

    private final WotStata stata;

    public WotVehicleSortItem(WotStata stata) {
        this.stata = stata;
    }

    public WotStata getStata() {
        return stata;
    }

}
