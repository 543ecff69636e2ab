/*
 * Feed item pairing a local and a target user with the playtime data of each. The users and data
 * are fixed at construction. Only the selection, one of the four Selection values, can change
 * afterwards through setSelection, so the choice can be switched without rebuilding the item.
 */
package com.evnonia.plink.screens.stata.universal;

import com.evnonia.plink.content.UserGameData;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.feed.AbsPostItem;

public class PlaytimeCompareItem implements AbsPostItem
{
    private final SimpleUser localUser;
    private final SimpleUser targetUser;
    private final UserGameData.Playtime localData;
    private final UserGameData.Playtime targetData;

    /**
     * Not final, unlike every other field, so it is the one value that can change after
     * construction.
     */
    private Selection selection;

    public PlaytimeCompareItem(SimpleUser localUser, SimpleUser targetUser, UserGameData.Playtime localData,
            UserGameData.Playtime targetData, Selection selection)
    {
        this.localUser = localUser;
        this.targetUser = targetUser;
        this.localData = localData;
        this.targetData = targetData;
        this.selection = selection;
    }

    public void setSelection(Selection selection)
    {
        this.selection = selection;
    }

    public Selection getSelection()
    {
        return selection;
    }

    public SimpleUser getLocalUser()
    {
        return localUser;
    }

    public SimpleUser getTargetUser()
    {
        return targetUser;
    }

    public UserGameData.Playtime getLocalData()
    {
        return localData;
    }

    public UserGameData.Playtime getTargetData()
    {
        return targetData;
    }

    /**
     * The four choices are used as they stand: all, local, common and target.
     */
    public enum Selection
    {
        all,
        local,
        common,
        target
    }
}
