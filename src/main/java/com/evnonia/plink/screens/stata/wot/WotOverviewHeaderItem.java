/*
 * Row model pairing a player record with a clan statistics record; both are stored as given
 * without checks, so null passes through.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class WotOverviewHeaderItem extends AbsStataItem {

    private final WotStata.Player player;
    private final WotStata.ClanStat clanStat;

    public WotOverviewHeaderItem(WotStata.Player player, WotStata.ClanStat clanStat) {
        this.player = player;
        this.clanStat = clanStat;
    }

    public WotStata.Player getPlayer() {
        return player;
    }

    public WotStata.ClanStat getClanStat() {
        return clanStat;
    }

}
