/*
 * Holds everything the stats screen shows for one user and game: teammates, posts, achievements,
 * the data of the local and the target user, and a mine flag fixed at construction. Posts and
 * achievements start empty rather than null. Teammates and both user data stay null until their
 * setters run, so readers must handle null for those.
 */
package com.evnonia.plink.screens.stata.universal;

import com.evnonia.plink.content.Contact;
import com.evnonia.plink.content.UserGameData;
import com.evnonia.plink.content.viewmodels.PostVM;

import java.util.Collections;
import java.util.List;

public class UniversalStats
{
    private List<Contact> teammates;
    private List<PostVM> posts = Collections.emptyList();
    private AchievementsList achievements = new AchievementsList(Collections.emptyList());

    /**
     * Set once in the constructor; it is the only final field.
     */
    private final boolean mine;

    private UserGameData localUserData;
    private UserGameData targetUserData;

    public UniversalStats(boolean mine)
    {
        this.mine = mine;
    }

    public void setTeammates(List<Contact> teammates)
    {
        this.teammates = teammates;
    }

    public List<Contact> getTeammates()
    {
        return teammates;
    }

    public void setAchievements(AchievementsList achievements)
    {
        this.achievements = achievements;
    }

    public AchievementsList getAchievements()
    {
        return achievements;
    }

    public boolean isMine()
    {
        return mine;
    }

    public UserGameData getLocalUserData()
    {
        return localUserData;
    }

    public void setLocalUserData(UserGameData localUserData)
    {
        this.localUserData = localUserData;
    }

    public UserGameData getTargetUserData()
    {
        return targetUserData;
    }

    public void setTargetUserData(UserGameData targetUserData)
    {
        this.targetUserData = targetUserData;
    }

    public List<PostVM> getPosts()
    {
        return posts;
    }

    public void setPosts(List<PostVM> posts)
    {
        this.posts = posts;
    }
}
