/*
 * Row model with no fields; only its type tells it apart.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

class WotOverviewNoAchievementsItem extends AbsStataItem {

    public WotOverviewNoAchievementsItem() {

    }

}
