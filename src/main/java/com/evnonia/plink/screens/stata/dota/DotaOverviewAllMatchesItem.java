/*
 * Adapter row carrying the whole statistics object; the fragment adds it as the last row of the
 * overview tab.
 */
package com.evnonia.plink.screens.stata.dota;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class DotaOverviewAllMatchesItem extends AbsStataItem {
    private final DotaStata stat;

    public DotaOverviewAllMatchesItem(DotaStata stat) {
        this.stat = stat;
    }

    public DotaStata getStat() {
        return stat;
    }
}
