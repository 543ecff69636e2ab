/*
 * Adapter row holding one extended count entry; the fragment adds one per game mode in the counts
 * tab, after the counts title row.
 */
package com.evnonia.plink.screens.stata.dota;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class DotaCountItem extends AbsStataItem {
    private final DotaStata.Counts.CountStatExt countStat;

    public DotaCountItem(DotaStata.Counts.CountStatExt countStat) {
        this.countStat = countStat;
    }

    public DotaStata.Counts.CountStatExt getCountStat() {
        return countStat;
    }
}
