/*
 * A mutable holder for a profile's overall stats: accuracy, counters, ratios, playtime, score and
 * win data. Fields are filled through setters that return this for chaining, and any field not set
 * keeps its Java default. The only logic is hasNoZeroValues. It looks at eight integer counters
 * and tells callers whether at least one of them is non-zero.
 */
package com.evnonia.plink.screens.stata.codmw;

public class CoDMWProfileStats {

    private double accuracy;
    private int assists;
    private int bestKillStreak;
    private int currentWinStreak;
    private int headshots;
    private double headshotsPercents;
    private int hits;
    private double kdaRatio;
    private int kills;
    private int losses;
    private int matches;
    private int misses;
    private long playtime;
    private int score;
    private double scorePerGame;
    private double scorePerMinute;
    private double winRate;
    private int wins;

    public CoDMWProfileStats setCurrentWinStreak(int currentWinStreak) {
        this.currentWinStreak = currentWinStreak;
        return this;
    }

    public CoDMWProfileStats setScore(int score) {
        this.score = score;
        return this;
    }

    public int getCurrentWinStreak() {
        return currentWinStreak;
    }

   public int getScore() {
        return score;
   }

    public CoDMWProfileStats setScorePerGame(double scorePerGame) {
        this.scorePerGame = scorePerGame;
        return this;
    }

    public CoDMWProfileStats setBestKillStreak(int bestKillStreak) {
        this.bestKillStreak = bestKillStreak;
        return this;
    }

    public int getBestKillStreak() {
        return bestKillStreak;
    }

    public double getScorePerGame() {
        return scorePerGame;
    }

    public int getHits() {
        return hits;
    }

    /**
     * Checks only hits, wins, kills, losses, misses, assists, matches and headshots. Streaks,
     * score, playtime and all double fields are not considered. Example: with every counter at 0
     * except wins = 3, the result is true. With all eight at 0, the result is false.
     */
    public boolean hasNoZeroValues() {
        return hasNoZeroValues(hits, wins, kills, losses, misses, assists, matches, headshots);
    }

    public CoDMWProfileStats setPlaytime(long playtime) {
        this.playtime = playtime;
        return this;
    }

    public long getPlaytime() {
        return playtime;
    }

    public CoDMWProfileStats setScorePerMinute(double scorePerMinute) {
        this.scorePerMinute = scorePerMinute;
        return this;
    }

    public double getScorePerMinute() {
        return scorePerMinute;
    }

    /**
     * Returns true as soon as it meets a non-zero value, so one non-zero argument is enough. It
     * returns false only when every argument is 0, and also when no arguments are passed.
     */
    private static boolean hasNoZeroValues(int... vals) {
        for (int val : vals) {
            if (val != 0)
                return true;
        }
        return false;
    }

    public CoDMWProfileStats setHits(int hits) {
        this.hits = hits;
        return this;
    }

    public int getWins() {
        return wins;
    }

    public CoDMWProfileStats setWins(int wins) {
        this.wins = wins;
        return this;
    }

    public int getKills() {
        return kills;
    }

    public CoDMWProfileStats setKills(int kills) {
        this.kills = kills;
        return this;
    }

    public int getLosses() {
        return losses;
    }

    public CoDMWProfileStats setLosses(int losses) {
        this.losses = losses;
        return this;
    }

    public int getMisses() {
        return misses;
    }

    public CoDMWProfileStats setMisses(int misses) {
        this.misses = misses;
        return this;
    }

    public int getAssists() {
        return assists;
    }

    public CoDMWProfileStats setAssists(int assists) {
        this.assists = assists;
        return this;
    }

    public int getMatches() {
        return matches;
    }

    public CoDMWProfileStats setMatches(int matches) {
        this.matches = matches;
        return this;
    }

    public int getHeadshots() {
        return headshots;
    }

    public CoDMWProfileStats setHeadshots(int headshots) {
        this.headshots = headshots;
        return this;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public CoDMWProfileStats setAccuracy(double accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    public double getKdaRatio() {
        return kdaRatio;
    }

    public CoDMWProfileStats setKdaRatio(double kdaRatio) {
        this.kdaRatio = kdaRatio;
        return this;
    }

    public double getWinRate() {
        return winRate;
    }

    public CoDMWProfileStats setWinRate(double winRate) {
        this.winRate = winRate;
        return this;
    }

    public double getHeadshotsPercents() {
        return headshotsPercents;
    }

    public CoDMWProfileStats setHeadshotsPercents(double headshotsPercents) {
        this.headshotsPercents = headshotsPercents;
        return this;
    }
}
