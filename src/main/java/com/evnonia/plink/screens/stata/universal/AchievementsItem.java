/*
 * Feed item that wraps one AchievementsList so it can sit in a list of AbsPostItem entries.
 */
package com.evnonia.plink.screens.stata.universal;

import com.evnonia.plink.screens.feed.AbsPostItem;

public class AchievementsItem implements AbsPostItem
{
    private final AchievementsList list;

    public AchievementsItem(AchievementsList list)
    {
        this.list = list;
    }

    public AchievementsList getList()
    {
        return list;
    }
}
