/*
 * A CoDMWItem pairing fixed CoDMWProfileStats with the player's name, level, platform and rank
 * image. These four are set later through chained setters that return this.
 */
package com.evnonia.plink.screens.stata.codmw;

public class ProfileStatsItem implements CoDMWItem {
    private final CoDMWProfileStats stats;
    private String platform;
    private String name;
    private int level;
    /**
     * The level stays 0 and the strings stay null until their setters are called.
     */
    private String rankImage;

    public ProfileStatsItem(CoDMWProfileStats stats) {
        this.stats = stats;
    }

    /**
     * get() and getStats() return the same field.
     */
    public CoDMWProfileStats get() {
        return stats;
    }

    public ProfileStatsItem setLevel(int level) {
        this.level = level;
        return this;
    }

    public ProfileStatsItem setName(String name) {
        this.name = name;
        return this;
    }

    public ProfileStatsItem setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public ProfileStatsItem setRankImage(String rankImage) {
        this.rankImage = rankImage;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public String getName() {
        return name;
    }

    public CoDMWProfileStats getStats() {
        return stats;
    }

    public int getLevel() {
        return level;
    }

    public String getRankImage() {
        return rankImage;
    }
}
