/*
 * Overview row for one of the most played game modes; the fragment adds one per entry between the
 * side-counts row and the closing all-matches row.
 */
package com.evnonia.plink.screens.stata.dota;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class DotaOverviewModeItem extends AbsStataItem {
    private final DotaStata.Counts.CountStatExt countStat;

    public DotaOverviewModeItem(DotaStata.Counts.CountStatExt countStat) {
        this.countStat = countStat;
    }

    public DotaStata.Counts.CountStatExt getCountStat() {
        return countStat;
    }
}
