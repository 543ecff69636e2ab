/*
 * Mutable holder for one player's aggregate Warzone statistics. Every setter returns the same
 * instance, so values can be filled in one chained call. No setter validates or derives anything,
 * so each value is stored exactly as given. Numeric fields stay zero until their setter is called,
 * so a zero read back cannot be told apart from a value that was never set.
 */
package com.evnonia.plink.screens.stata.codmw;

public class Warzone{

    private float kdRatio;
    private double contractsPerMatch;
    private double scorePerMatch;
    private double scorePerMin;

    private int kills;
    private int wins;

    /**
     * Average life is kept as two separate integers. Nothing here normalises them, so a seconds
     * value of 75 stays 75 and is not carried over into the minutes field.
     */
    private int avgLifeMinutes;
    private int avgLifeSeconds;
    private float winPercentage;
    private int matches;

    private int top5;
    private int top10;
    private double killsPerGame;
    /**
     * A long, unlike the int counters around it. The unit is whatever the caller passes to
     * setPlaytime.
     */
    private long playtime;


    /**
     * Returns this so that calls can be chained, for example new
     * Warzone().setKills(10).setWins(2).
     */
    public Warzone setKillsPerGame(double killsPerGame) {
        this.killsPerGame = killsPerGame;
        return this;
    }
    public double getKillsPerGame(){
        return killsPerGame;
    }

    public long getPlaytime() {
        return playtime;
    }

    public Warzone setPlaytime(long playtime) {
        this.playtime = playtime;
        return this;
    }

    public int getWins() {
        return wins;
    }

    public Warzone setWins(int wins) {
        this.wins = wins;
        return this;
    }

    public float getKdRatio() {
        return kdRatio;
    }

    public Warzone setKdRatio(float kdRatio) {
        this.kdRatio = kdRatio;
        return this;
    }

    public int getKills() {
        return kills;
    }

    public Warzone setKills(int kills) {
        this.kills = kills;
        return this;
    }

    public int getAvgLifeMinutes() {
        return avgLifeMinutes;
    }

    public Warzone setAvgLifeMinutes(int avgLifeMinutes) {
        this.avgLifeMinutes = avgLifeMinutes;
        return this;
    }
    public int getAvgLifeSeconds() {
        return avgLifeSeconds;
    }

    public Warzone setAvgLifeSeconds(int avgLifeSeconds) {
        this.avgLifeSeconds = avgLifeSeconds;
        return this;
    }

    public float getWinPercentage() {
        return winPercentage;
    }

    public Warzone setWinPercentage(float winPercentage) {
        this.winPercentage = winPercentage;
        return this;
    }

    public int getMatches() {
        return matches;
    }

    public Warzone setMatches(int matches) {
        this.matches = matches;
        return this;
    }

    public int getTop10() {
        return top10;
    }

    public Warzone setTop10(int top10) {
        this.top10 = top10;
        return this;
    }

    public int getTop5() {
        return top5;
    }

    public Warzone setTop5(int top5) {
        this.top5 = top5;
        return this;
    }

    public double getContractsPerMatch() {
        return contractsPerMatch;
    }

    public Warzone setContractsPerMatch(double contractsPerMatch) {
        this.contractsPerMatch = contractsPerMatch;
        return this;
    }

    public double getScorePerMin() {
        return scorePerMin;
    }

    public Warzone setScorePerMin(double scorePerMin) {
        this.scorePerMin = scorePerMin;
        return this;
    }

    public double getScorePerMatch() {
        return scorePerMatch;
    }

    public Warzone setScorePerMatch(double scorePerMatch) {
        this.scorePerMatch = scorePerMatch;
        return this;
    }
}
