/*
 * Row holding the whole match, which bindHeader reads for side, result, mode, start time, duration
 * and both scores.
 */
package com.evnonia.plink.screens.stata.dota.match;

import com.evnonia.plink.screens.stata.common.AbsStataItem;
import com.evnonia.plink.screens.stata.dota.DotaStata;

class DotaMatchHeaderItem extends AbsStataItem {
    private final DotaStata.RecentMatch match;

    public DotaMatchHeaderItem(DotaStata.RecentMatch match) {
        this.match = match;
    }

    public DotaStata.RecentMatch getMatch() {
        return match;
    }
}
