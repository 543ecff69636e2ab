/*
 * Overview row pairing the radiant and dire count stats from the counts section, so one row can
 * show both sides; the fragment places it right after the overview header.
 */
package com.evnonia.plink.screens.stata.dota;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class DotaOverviewCountItem extends AbsStataItem {
    private final DotaStata.Counts.CountStat radiant;
    private final DotaStata.Counts.CountStat dire;

    public DotaOverviewCountItem(DotaStata.Counts.CountStat radiant, DotaStata.Counts.CountStat dire) {
        this.radiant = radiant;
        this.dire = dire;
    }

    public DotaStata.Counts.CountStat getRadiant() {
        return radiant;
    }

    public DotaStata.Counts.CountStat getDire() {
        return dire;
    }
}
