/*
 * Describes a game as attached to a user: display data, feature flags, a liked-match count and a
 * link to a statistics entity, set through chained setters that each return the same instance. The
 * slug is fixed at construction and every other field can change. simplify copies the display
 * fields into a smaller GameEntity.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.Identificable;

/**
 * Does not override equals or hashCode, so two instances with the same slug compare by object
 * identity, unlike UserEntity.
 */
public class UserGameEntity implements Identificable {
    private final String slug;
    private String name;
    private String picture;
    private String logo;
    private String platform;
    private boolean predictionEnabled;
    private boolean statisticsAvailable;
    private boolean filtersAvailable;
    private boolean matchingEnabled;
    /**
     * Plain int with no range check; the setter stores negative values as given.
     */
    private int likedMatches;
    private StatsRelatedGameEntity statsRelatedGame;
    private String inGameStatus;
    private boolean webstats;

    public UserGameEntity setWebstats(boolean webstats) {
        this.webstats = webstats;
        return this;
    }

    public boolean isWebstats() {
        return webstats;
    }

    public UserGameEntity setInGameStatus(String inGameStatus) {
        this.inGameStatus = inGameStatus;
        return this;
    }

    public String getInGameStatus() {
        return inGameStatus;
    }

    public UserGameEntity setMatchingEnabled(boolean matchingEnabled) {
        this.matchingEnabled = matchingEnabled;
        return this;
    }

    public boolean isMatchingEnabled() {
        return matchingEnabled;
    }

    /**
     * The slug is not dereferenced here, unlike in UserEntity, so a null slug is accepted and
     * passed into simplify unchanged.
     */
    public UserGameEntity(String slug) {
        this.slug = slug;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public UserGameEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getPicture() {
        return picture;
    }

    public UserGameEntity setPicture(String picture) {
        this.picture = picture;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public UserGameEntity setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public UserGameEntity setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public boolean isPredictionEnabled() {
        return predictionEnabled;
    }

    public UserGameEntity setPredictionEnabled(boolean predictionEnabled) {
        this.predictionEnabled = predictionEnabled;
        return this;
    }

    public boolean isStatisticsAvailable() {
        return statisticsAvailable;
    }

    public UserGameEntity setStatisticsAvailable(boolean statisticsAvailable) {
        this.statisticsAvailable = statisticsAvailable;
        return this;
    }

    public boolean isFiltersAvailable() {
        return filtersAvailable;
    }

    public UserGameEntity setFiltersAvailable(boolean filtersAvailable) {
        this.filtersAvailable = filtersAvailable;
        return this;
    }

    public int getLikedMatches() {
        return likedMatches;
    }

    public UserGameEntity setLikedMatches(int likedMatches) {
        this.likedMatches = likedMatches;
        return this;
    }

    public StatsRelatedGameEntity getStatsRelatedGame() {
        return statsRelatedGame;
    }

    public UserGameEntity setStatsRelatedGame(StatsRelatedGameEntity statsRelatedGame) {
        this.statsRelatedGame = statsRelatedGame;
        return this;
    }

    /**
     * Copies only slug, logo, name, platform and picture into a new GameEntity. The flags, the
     * liked-match count, the in-game status and the statistics link are left out. Each call builds
     * a fresh object, so later setter calls on that result do not change this entity.
     */
    public GameEntity simplify() {
        return new GameEntity()
                .setSlug(slug)
                .setLogo(logo)
                .setName(name)
                .setPlatform(platform)
                .setPicture(picture);
    }
}
