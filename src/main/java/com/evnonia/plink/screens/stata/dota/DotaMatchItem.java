/*
 * Adapter row for one recent match; the fragment adds one per match below the matches header in
 * the matches tab.
 */
package com.evnonia.plink.screens.stata.dota;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class DotaMatchItem extends AbsStataItem {
    private final DotaStata.RecentMatch match;

    public DotaMatchItem(DotaStata.RecentMatch match) {
        this.match = match;
    }

    public DotaStata.RecentMatch getMatch() {
        return match;
    }
}
