/*
 * Row model holding an achievement list by reference; it is not copied, so changes to it show
 * through getAchivs.
 */
package com.evnonia.plink.screens.stata.wot;

import com.evnonia.plink.screens.stata.common.AbsStataItem;

import java.util.List;

class WotOverviewAchievementsItem extends AbsStataItem {

    private final List<WotStata.Achivs.Achiv> achivs;

    public WotOverviewAchievementsItem(List<WotStata.Achivs.Achiv> achiv) {
        this.achivs = achiv;
    }

    public List<WotStata.Achivs.Achiv> getAchivs() {
        return achivs;
    }

}
