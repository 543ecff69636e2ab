/*
 * A statistics list item with no data; only its class tells the list what it is.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

public class OverwatchNoAchievementsItem extends AbsStataItem {
    public OverwatchNoAchievementsItem() {
    }
}
