/*
 * An aggregate of one player's data for a statistics screen, built through setters that return
 * this so they can be chained. It holds two flags, a name, a platform, a rank image and a level.
 * It also holds the latest match and lists of matches, modes and weapons, plus the profile totals,
 * a best mode, Warzone data, match dynamics and a game reference. Setters store exactly the
 * references they are given without copying, so any of these may be null if never set. A caller
 * that later changes a passed list also changes what the getters return.
 */
package com.evnonia.plink.screens.stata.codmw;

import com.evnonia.plink.content.viewmodels.UserGameVM;

import java.util.List;

public class CoDMWStatistics {

    /**
     * Both flags default to false until their setters are called.
     */
    private boolean hiddenProfile;
    private boolean comparisonAvailable;
    private String name;
   private String platform;
   /**
    * Held separately from the recentMatches list; setting one does not update the other.
    */
   private CoDMWMatch recentMatch;
    private CoDMWMode bestMode;
    private CoDMWProfileStats profileStats;
    /**
     * Stored by reference: setModes keeps the caller's list, so changes made to it afterwards show
     * up through getModes.
     */
    private List<CoDMWMode> modes;
    private List<CoDMWMatch> recentMatches;
    private List<CoDMWMatch> recentWarzoneMatches;
    private Warzone warzoneAll;
    private MatchesDynamics matchesDynamics;
    private UserGameVM switchGame;
    private String rankImage;
    /**
     * Defaults to 0 when setLevel is never called.
     */
    private int level;
    /**
     * Separate from topWeapons; each list is set and read only through its own setter and getter,
     * with nothing here linking the two.
     */
    private List<CoDMWWeapon> weapons;
    private List<CoDMWWeapon> topWeapons;

    public CoDMWStatistics setComparisonAvailable(boolean comparisonAvailable) {
        this.comparisonAvailable = comparisonAvailable;
        return this;
    }

    public boolean isComparisonAvailable() {
        return comparisonAvailable;
    }

    public CoDMWStatistics setHiddenProfile(boolean hiddenProfile) {
        this.hiddenProfile = hiddenProfile;
        return this;
    }

    public boolean isHiddenProfile() {
        return hiddenProfile;
    }

    public CoDMWStatistics setSwitchGame(UserGameVM switchGame) {
        this.switchGame = switchGame;
        return this;
    }

    public UserGameVM getSwitchGame() {
        return switchGame;
    }

    /**
     * Kept apart from recentMatches; both lists hold CoDMWMatch objects but are set independently.
     */
    public CoDMWStatistics setRecentWarzoneMatches(List<CoDMWMatch> recentWarzoneMatches) {
        this.recentWarzoneMatches = recentWarzoneMatches;
        return this;
    }

    public CoDMWStatistics setTopWeapons(List<CoDMWWeapon> topWeapons) {
        this.topWeapons = topWeapons;
        return this;
    }

    public List<CoDMWWeapon> getTopWeapons() {
        return topWeapons;
    }

    public List<CoDMWMatch> getRecentWarzoneMatches() {
        return recentWarzoneMatches;
    }

    public CoDMWStatistics setMatchesDynamics(MatchesDynamics matchesDynamics) {
        this.matchesDynamics = matchesDynamics;
        return this;
    }

    public Warzone getWarzoneAll() {
        return warzoneAll;
    }

    public CoDMWStatistics setWarzoneAll(Warzone warzoneAll) {
        this.warzoneAll = warzoneAll;
        return this;
    }

    public MatchesDynamics getMatchesDynamics() {
        return matchesDynamics;
    }

    public CoDMWStatistics setModes(List<CoDMWMode> modes) {
        this.modes = modes;
        return this;
    }

    public List<CoDMWMode> getModes() {
        return modes;
    }

    public CoDMWStatistics setRecentMatches(List<CoDMWMatch> recentMatches) {
        this.recentMatches = recentMatches;
        return this;
    }

    public List<CoDMWMatch> getRecentMatches() {
        return recentMatches;
    }

    public CoDMWStatistics setWeapons(List<CoDMWWeapon> weapons) {
        this.weapons = weapons;
        return this;
    }

    public List<CoDMWWeapon> getWeapons() {
        return weapons;
    }

    public CoDMWStatistics setRecentMatch(CoDMWMatch recentMatch) {
        this.recentMatch = recentMatch;
        return this;
    }

    public CoDMWMatch getRecentMatch() {
        return recentMatch;
    }

    public CoDMWStatistics setBestMode(CoDMWMode bestMode) {
        this.bestMode = bestMode;
        return this;
    }

    public CoDMWMode getBestMode() {
        return bestMode;
    }

    public CoDMWStatistics setProfileStats(CoDMWProfileStats profileStats) {
        this.profileStats = profileStats;
        return this;
    }

    public CoDMWProfileStats getProfileStats() {
        return profileStats;
    }

    public String getPlatform() {
        return platform;
    }

    public CoDMWStatistics setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getName() {
        return name;
    }

    public CoDMWStatistics setName(String name) {
        this.name = name;
        return this;
    }

    public String getRankImage() {
        return rankImage;
    }

    public CoDMWStatistics setRankImage(String rankImage) {
        this.rankImage = rankImage;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public CoDMWStatistics setLevel(int level) {
        this.level = level;
        return this;
    }

}
