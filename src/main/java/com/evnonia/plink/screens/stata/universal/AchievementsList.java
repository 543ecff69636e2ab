/*
 * Holds achievements together with total and unlocked counts. The counts are set separately
 * through chainable setters and default to 0. They are not computed from the list, so they can
 * differ from its size.
 */
package com.evnonia.plink.screens.stata.universal;

import com.evnonia.plink.content.UnlocableAchievement;

import java.util.List;

public class AchievementsList
{
    private int total;
    private int unlocked;

    private final List<UnlocableAchievement> achievements;

    public AchievementsList(List<UnlocableAchievement> achievements)
    {
        this.achievements = achievements;
    }

    public AchievementsList setTotal(int total)
    {
        this.total = total;
        return this;
    }

    public AchievementsList setUnlocked(int unlocked)
    {
        this.unlocked = unlocked;
        return this;
    }

    public int getTotal()
    {
        return total;
    }

    public int getUnlocked()
    {
        return unlocked;
    }

    public List<UnlocableAchievement> getAchievements()
    {
        return achievements;
    }
}
