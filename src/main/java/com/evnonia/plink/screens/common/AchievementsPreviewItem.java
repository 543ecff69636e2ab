/*
 * Analyzing-list item that carries a list of the user's latest achievements along with the id and
 * still time from AnalyzingItem.
 */
package com.evnonia.plink.screens.common;

import com.evnonia.plink.content.LastAchievement;

import java.util.List;

public class AchievementsPreviewItem extends AnalyzingItem {

    private final List<LastAchievement> achievements;

    public AchievementsPreviewItem(int id, long stillTime, List<LastAchievement> achievements) {
        super(id, stillTime);
        this.achievements = achievements;
    }

    public List<LastAchievement> getAchievements() {
        return achievements;
    }
}
