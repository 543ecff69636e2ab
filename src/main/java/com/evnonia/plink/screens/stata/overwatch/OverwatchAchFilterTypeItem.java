/*
 * Holds one achievement filter category together with the full list of earned achievements, as one
 * item of the statistics list.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.content.OverwatchStats;
import com.evnonia.plink.screens.stata.common.AbsStataItem;

import java.util.List;

public class OverwatchAchFilterTypeItem extends AbsStataItem {

    private final OverwatchAchievementType type;
    /**
     * The list is kept by reference, not copied, so later changes to it show through getAllAchivs.
     */
    private final List<OverwatchStats.Earned> allAchivs;

    public OverwatchAchFilterTypeItem(OverwatchAchievementType type, List<OverwatchStats.Earned> allAchivs) {
        this.type = type;
        this.allAchivs = allAchivs;
    }

    public OverwatchAchievementType getType() {
        return type;
    }

    public List<OverwatchStats.Earned> getAllAchivs() {
        return allAchivs;
    }
}
