/*
 * Wraps one earned achievement as a statistics list item; the object is kept as given and exposed
 * read-only through getAchievement.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.content.OverwatchStats;
import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class OverwatchAchievementItem extends AbsStataItem {

    private final OverwatchStats.Earned achievement;

    public OverwatchAchievementItem(OverwatchStats.Earned achievement) {
        this.achievement = achievement;
    }

    public OverwatchStats.Earned getAchievement() {
        return achievement;
    }
}
