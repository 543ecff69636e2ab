/*
 * Lists achievement categories, each paired with the string resource id of its display title.
 */
package com.evnonia.plink.screens.stata.overwatch;

import com.evnonia.plink.R;

public enum OverwatchAchievementType {
    ALL(R.string.overwatch_all),
    GENERAL(R.string.overwatch_general),
    DAMAGE(R.string.overwatch_damage),
    TANK(R.string.overwatch_tank),
    SUPPORT(R.string.overwatch_support),
    MAPS(R.string.overwatch_maps),
    SPECIAL(R.string.overwatch_special);

    private final int title;

    OverwatchAchievementType(int title) {
        this.title = title;
    }

    /**
     * Compares with equalsIgnoreCase, so "tank" gives TANK; null or any unmatched string returns
     * ALL instead of failing.
     */
    public static OverwatchAchievementType getTypeIgnoreCase(String type) {
        for (OverwatchAchievementType achievementType : values()) {
            if (achievementType.name().equalsIgnoreCase(type)) {
                return achievementType;
            }
        }

        return ALL;
    }

    public int getTitle() {
        return title;
    }
}
