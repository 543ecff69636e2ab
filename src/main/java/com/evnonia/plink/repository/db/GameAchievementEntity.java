/*
 * Describes one achievement of a game as a mutable record whose setters all return this, so it can
 * be filled in a single chain. It has no slug and does not implement Identificable, so it cannot
 * be stored in an IBundle.
 */
package com.evnonia.plink.repository.db;

public class GameAchievementEntity {
    private String game;
    private String name;
    private String description;
    private String image;
    /**
     * Stored as given with no range check, and nothing here fixes whether it is a fraction or a
     * percentage.
     */
    private double havePercent;
    private String trophy;

    public GameAchievementEntity setHavePercent(double havePercent) {
        this.havePercent = havePercent;
        return this;
    }

    public double getHavePercent() {
        return havePercent;
    }

    public GameAchievementEntity setTrophy(String trophy) {
        this.trophy = trophy;
        return this;
    }

    public String getTrophy() {
        return trophy;
    }

    public GameAchievementEntity setGame(String game) {
        this.game = game;
        return this;
    }

    public String getGame() {
        return game;
    }

    public String getName() {
        return name;
    }

    public GameAchievementEntity setName(String name) {
        this.name = name;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public GameAchievementEntity setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getImage() {
        return image;
    }

    public GameAchievementEntity setImage(String image) {
        this.image = image;
        return this;
    }
}
