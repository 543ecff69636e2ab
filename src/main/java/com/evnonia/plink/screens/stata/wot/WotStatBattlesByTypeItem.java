/*
 * Row model pairing one battles-by-type record with an int maxBattles; both are fixed at
 * construction, and the record is held by reference.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class WotStatBattlesByTypeItem extends AbsStataItem {

    private final WotStata.TanksStats.BattlesByType item;
    private final int maxBattles;

    public WotStatBattlesByTypeItem(WotStata.TanksStats.BattlesByType item, int maxBattles) {
        this.item = item;
        this.maxBattles = maxBattles;
    }

    public WotStata.TanksStats.BattlesByType getItem() {
        return item;
    }

    public int getMaxBattles() {
        return maxBattles;
    }

}
