/*
 * Immutable socket message typed ADDED_ACHIEVEMENTS, carrying a count and a list of
 * AnalyzedAchievement.
 */
package com.evnonia.plink.content.socket;

import com.evnonia.plink.content.AnalyzedAchievement;

import java.util.List;

public class AchievementsAddedMessage extends AbsSocketMessage {
    private final int count;
    private final List<AnalyzedAchievement> achievements;

    /**
     * count is stored as passed, not taken from achievements.size(), so the two can differ; the
     * list is kept by reference, not copied.
     */
    public AchievementsAddedMessage(int count, List<AnalyzedAchievement> achievements) {
        super(SocketMessageType.ADDED_ACHIEVEMENTS);
        this.count = count;
        this.achievements = achievements;
    }

    public int getCount() {
        return count;
    }

    public List<AnalyzedAchievement> getAchievements() {
        return achievements;
    }
}
