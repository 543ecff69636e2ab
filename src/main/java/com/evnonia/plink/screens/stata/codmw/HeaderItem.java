/*
 * An immutable CoDMWItem holding a player's name, rank icon, level, platform and rating, all fixed
 * at construction.
 */
package com.evnonia.plink.screens.stata.codmw;

public class HeaderItem implements CoDMWItem {
    private final String name;
    private final String rankIcon;
    private final int level;
    private final String platform;
    /**
     * Stored as a double with no rounding or range check here.
     */
    private final double plinkRating;

    public HeaderItem(String name, String rankIcon, int level, String platform, double plinkRating) {
        this.name = name;
        this.rankIcon = rankIcon;
        this.level = level;
        this.platform = platform;
        this.plinkRating = plinkRating;
    }

    public String getPlatform() {
        return platform;
    }

    public String getName() {
        return name;
    }

    public double getPlinkRating() {
        return plinkRating;
    }

    public int getLevel() {
        return level;
    }

    public String getRankIcon() {
        return rankIcon;
    }
}
