/*
 * Row model pairing one battles-by-nation record with an int maxBattles; both are fixed at
 * construction, and the record is held by reference.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class WotStatBattlesByNationItem extends AbsStataItem {

    private final WotStata.TanksStats.BattlesByNation item;
    private final int maxBattles;

    public WotStatBattlesByNationItem(WotStata.TanksStats.BattlesByNation item, int maxBattles) {
        this.item = item;
        this.maxBattles = maxBattles;
    }

    public WotStata.TanksStats.BattlesByNation getItem() {
        return item;
    }

    public int getMaxBattles() {
        return maxBattles;
    }

}
