/*
 * Pairs a GameAchievement with a mutable unlocked flag that starts false; setUnlocked returns this
 * so it can be chained after construction.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.content.viewmodels.GameAchievement;

public class UnlocableAchievement {
    private final GameAchievement achievement;
    private boolean unlocked;

    public UnlocableAchievement(GameAchievement achievement) {
        this.achievement = achievement;
    }

    public GameAchievement getAchievement() {
        return achievement;
    }

    public UnlocableAchievement setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
        return this;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
