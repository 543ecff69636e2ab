/*
 * Feed item holding one UserGameData.Playtime value, fixed at construction, so it can sit among
 * AbsPostItem entries.
 */
package com.evnonia.plink.screens.stata.universal;

import com.evnonia.plink.content.UserGameData;
import com.evnonia.plink.screens.feed.AbsPostItem;

public class MyPlaytimeItem implements AbsPostItem
{
    private final UserGameData.Playtime playtime;

    public MyPlaytimeItem(UserGameData.Playtime playtime)
    {
        this.playtime = playtime;
    }

    public UserGameData.Playtime getPlaytime()
    {
        return playtime;
    }
}
