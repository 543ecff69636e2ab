/*
 * Pairs one Warzone stats object with profile details as a CoDMWItem. The stats reference is
 * final, and the profile setters chain by returning this. Any detail whose setter was never called
 * reads back as null, or as zero for the level. Both get() and getStats() return the same Warzone
 * instance, so changes made through either one show up in the other.
 */
package com.evnonia.plink.screens.stata.codmw;

public class WarzoneStatsItem implements CoDMWItem{
    private final Warzone stats;
    private CoDMWMode favoriteMode;
    private int level;
    private String platform;
    private String name;
    private String rankImage;

    public WarzoneStatsItem(Warzone stats) {
        this.stats = stats;
    }

    public WarzoneStatsItem setFavoriteMode(CoDMWMode favoriteMode) {
        this.favoriteMode = favoriteMode;
        return this;
    }

    public CoDMWMode getFavoriteMode() {
        return favoriteMode;
    }

    /**
     * Returns the same object as getStats().
     */
    public Warzone get() {
        return stats;
    }

    public WarzoneStatsItem setLevel(int level) {
        this.level = level;
        return this;
    }

    public WarzoneStatsItem setName(String name) {
        this.name = name;
        return this;
    }

    public WarzoneStatsItem setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public WarzoneStatsItem setRankImage(String rankImage) {
        this.rankImage = rankImage;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public String getName() {
        return name;
    }

    public Warzone getStats() {
        return stats;
    }

    public int getLevel() {
        return level;
    }

    public String getRankImage() {
        return rankImage;
    }
}
