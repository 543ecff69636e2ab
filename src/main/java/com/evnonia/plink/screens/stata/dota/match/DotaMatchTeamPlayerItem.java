/*
 * List item for one player row, holding the player and an isEven flag.
 */
package com.evnonia.plink.screens.stata.dota.match;

import com.evnonia.plink.screens.stata.common.AbsStataItem;
import com.evnonia.plink.screens.stata.dota.DotaStata;

class DotaMatchTeamPlayerItem extends AbsStataItem {

    private final DotaStata.RecentMatch.Player player;
    /**
     * Passed in by whoever builds the list; the item neither computes nor changes it.
     */
    private final boolean isEven;

    public DotaMatchTeamPlayerItem(DotaStata.RecentMatch.Player player, boolean isEven) {
        this.player = player;
        this.isEven = isEven;
    }

    /**
     * Returns the same Player object it was given, not a copy.
     */
    public DotaStata.RecentMatch.Player getPlayer() {
        return player;
    }

    public boolean isEven() {
        return isEven;
    }
}
