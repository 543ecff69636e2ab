/*
 * Row model wrapping one battles-by-level record, held by reference and returned unchanged.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class WotStatBattlesByLvlItem extends AbsStataItem {

    private final WotStata.TanksStats.BattlesByLevel item;

    public WotStatBattlesByLvlItem(WotStata.TanksStats.BattlesByLevel item) {
        this.item = item;
    }

    public WotStata.TanksStats.BattlesByLevel getItem() {
        return item;
    }

}
