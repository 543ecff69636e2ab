/*
 * Adapter row carrying the whole lobby type list as one entry; the fragment puts it first in the
 * counts tab, only when that list is non-empty.
 */
package com.evnonia.plink.screens.stata.dota;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

import java.util.List;

class DotaHeaderCountItem extends AbsStataItem {
    private final List<DotaStata.Counts.CountStatExt> countStats;

    public DotaHeaderCountItem(List<DotaStata.Counts.CountStatExt> countStats) {
        this.countStats = countStats;
    }

    public List<DotaStata.Counts.CountStatExt> getCountStats() {
        return countStats;
    }
}
