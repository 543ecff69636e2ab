/*
 * Row model holding an int rating, a WotStatMode and a whole WotStata record by reference; nothing
 * is copied or checked, so null values pass through.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class WotOverviewStatItem extends AbsStataItem {

    private final int rating;
    private final WotStatMode mode;
    private final WotStata stata;

    public WotOverviewStatItem(int rating, WotStatMode mode, WotStata stata) {
        this.rating = rating;
        this.mode = mode;
        this.stata = stata;
    }

    public int getRating() {
        return rating;
    }

    public WotStatMode getMode() {
        return mode;
    }

    public WotStata getStata() {
        return stata;
    }

}
