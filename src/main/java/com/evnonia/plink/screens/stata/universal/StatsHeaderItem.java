/*
 * Feed item for a stats header. The user and the game are fixed at construction, while the
 * last-played date and the new flag are set through setters that return this for chaining. Until
 * set, they stay null and false.
 */
package com.evnonia.plink.screens.stata.universal;

import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.feed.AbsPostItem;

import java.util.Date;

public class StatsHeaderItem implements AbsPostItem
{
    private Date lastPlayed;

    private final SimpleUser user;
    private final UserGameVM game;

    private boolean isNew;

    public StatsHeaderItem setNew(boolean isNew)
    {
        this.isNew = isNew;
        return this;
    }

    public boolean isNew()
    {
        return isNew;
    }

    public StatsHeaderItem(SimpleUser user, UserGameVM game)
    {
        this.user = user;
        this.game = game;
    }

    public StatsHeaderItem setLastPlayed(Date lastPlayed)
    {
        this.lastPlayed = lastPlayed;
        return this;
    }

    public Date getLastPlayed()
    {
        return lastPlayed;
    }

    public UserGameVM getGame()
    {
        return game;
    }

    public SimpleUser getUser()
    {
        return user;
    }
}
