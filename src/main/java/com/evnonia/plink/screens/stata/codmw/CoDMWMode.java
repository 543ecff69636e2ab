/*
 * A mutable holder for one mode's stats (name, icon, time played, K/D ratio, kills, kills per game
 * and score per minute). It has only the implicit no-argument constructor. Every setter returns
 * this so that values can be filled in one chained expression. Fields nobody sets keep their Java
 * defaults.
 */
package com.evnonia.plink.screens.stata.codmw;

public class CoDMWMode {

    private String name;
    private String icon;
    private long timePlayed;
    private double kdRatio;
    private int kills;
    private double killsPerGame;
    private double scorePerMinute;

    /**
     * Returns this so it can be chained with the other setters.
     */
    public CoDMWMode setKillsPerGame(double killsPerGame) {
        this.killsPerGame = killsPerGame;
        return this;
    }

    public CoDMWMode setScorePerMinute(double scorePerMinute) {
        this.scorePerMinute = scorePerMinute;
        return this;
    }

    public double getScorePerMinute() {
        return scorePerMinute;
    }

    public double getKillsPerGame() {
        return killsPerGame;
    }

    public String getName() {
        return name;
    }

    public CoDMWMode setName(String name) {
        this.name = name;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public CoDMWMode setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public long getTimePlayed() {
        return timePlayed;
    }

    public CoDMWMode setTimePlayed(long timePlayed) {
        this.timePlayed = timePlayed;
        return this;
    }

    public double getKdRatio() {
        return kdRatio;
    }

    public CoDMWMode setKdRatio(double kdRatio) {
        this.kdRatio = kdRatio;
        return this;
    }

    public int getKills() {
        return kills;
    }

    public CoDMWMode setKills(int kills) {
        this.kills = kills;
        return this;
    }

}
