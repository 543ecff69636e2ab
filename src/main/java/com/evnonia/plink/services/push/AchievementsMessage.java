/*
 * Push message carrying an achievement count and the recent achievements for one platform; the
 * platform lets the buffer clear it per platform.
 */
package com.evnonia.plink.services.push;

import com.evnonia.plink.content.LastAchievement;

import java.util.List;

public class AchievementsMessage extends PushMessage implements PlatformAsociatedMessage {

    private final List<LastAchievement> achievements;
    /**
     * Comes from the push and may be 0 when only the list was sent, so it need not match
     * achievements.size().
     */
    private final int count;
    private final String platform;

    public AchievementsMessage(String platform, int count, List<LastAchievement> lastAchievements) {
        super(Type.ACHIEVEMENTS);
        this.platform = platform;
        this.count = count;
        this.achievements = lastAchievements;
    }

    public List<LastAchievement> getAchievements() {
        return achievements;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String getPlatform() {
        return platform;
    }
}
