/*
 * Immutable row model for the statistics list holding three int achievement counters, received,
 * count and special, returned unchanged from the constructor.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class WotOverviewAchievementsInfoItem extends AbsStataItem {

    private final int received;
    private final int count;
    private final int special;

    public WotOverviewAchievementsInfoItem(int received, int count, int special) {
        this.received = received;
        this.count = count;
        this.special = special;
    }

    public int getReceived() {
        return received;
    }

    public int getCount() {
        return count;
    }

    public int getSpecial() {
        return special;
    }

}
