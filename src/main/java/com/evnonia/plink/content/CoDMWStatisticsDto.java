/*
 * Gson target for a player's game statistics. Top-level profile fields sit beside nested types for
 * matches, modes, weapons, totals, a ratio trend and a Warzone section, each field bound to its
 * exact JSON key by SerializedName. The nested types are reused across fields, so Match fills
 * recentMatch, recentMatches and recentWarzoneMatches alike. The fields are public and mutable
 * with no logic, and a key missing from the payload leaves 0, false or null.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class CoDMWStatisticsDto {

    @SerializedName("platform")
    public String platform;
    @SerializedName("username")
    public String username;
    @SerializedName("level")
    public int level;
    /**
     * Keys mix camelCase and snake_case, as with rankImage next to related_game_slug. Each name
     * must match the payload exactly, or the field stays at its default.
     */
    @SerializedName("rankImage")
    public String rankImage;
    @SerializedName("related_game_slug")
    public String relatedGameSlug;
    @SerializedName("related_game_owned")
    public boolean relatedGameOwned;
    @SerializedName("comparison_available")
    public boolean comparisonAvailable;
    /**
     * A primitive boolean, so an absent key reads the same as an explicit false.
     */
    @SerializedName("profile_is_hidden")
    public boolean profileIsHidden;
    /**
     * A single Match held apart from the recentMatches list; nothing here ties it to an entry of
     * that list.
     */
    @SerializedName("recentMatch")
    public Match recentMatch;
    @SerializedName("bestMode")
    public Mode bestMode;
    @SerializedName("topWeapons")
    public List<Weapon> topWeapons;
    @SerializedName("stats")
    public Stats stats;
    @SerializedName("matchesDynamics")
    public MatchesDynamics matchesDynamics;
    @SerializedName("modesStats")
    public List<Mode> modesStats;
    @SerializedName("recentMatches")
    public List<Match> recentMatches;
    @SerializedName("weaponsStats")
    public List<Weapon> weaponsStats;
    /**
     * Only the all member of the Warzone object is mapped; Gson drops other members when parsing.
     */
    @SerializedName("warzoneStats")
    public WarzoneStats warzoneStats;
    @SerializedName("recentWarzoneMatches")
    public List<Match> recentWarzoneMatches;

    /**
     * Shared by topWeapons and weaponsStats. Counts are ints and ratios and percentages are
     * doubles, so a fractional value for kills, hits or headshots makes Gson fail to parse.
     */
    public static final class Weapon {
        @SerializedName("weaponImage")
        public String weaponImage;
        @SerializedName("weaponClass")
        public String weaponClass;
        @SerializedName("weaponClassRU")
        public String weaponClassRU;
        @SerializedName("weaponName")
        public String weaponName;
        @SerializedName("headshotsPercents")
        public double headshotsPercents;
        @SerializedName("kills")
        public int kills;
        @SerializedName("kdRatio")
        public double kdRatio;
        @SerializedName("accuracy")
        public double accuracy;
        @SerializedName("headshots")
        public int headshots;
        @SerializedName("hits")
        public int hits;
    }

    /**
     * Serves both bestMode and the modesStats entries; timePlayed is a long while kills is an int.
     */
    public static final class Mode {
        @SerializedName("kills")
        public int kills;
        @SerializedName("kdRatio")
        public double kdRatio;
        @SerializedName("modeName")
        public String modeName;
        @SerializedName("scorePerMinute")
        public double scorePerMinute;
        @SerializedName("killsPerGame")
        public double killsPerGame;
        @SerializedName("modeImage")
        public String modeImage;
        @SerializedName("timePlayed")
        public long timePlayed;
    }

    public static final class WarzoneStats {
        @SerializedName("all")
        public WarzoneMode all;
    }

    public static final class Stats {
        @SerializedName("score")
        public int score;
        @SerializedName("scorePerMinute")
        public double scorePerMinute;
        @SerializedName("kills")
        public int kills;
        @SerializedName("kdaRatio")
        public double kdaRatio;
        @SerializedName("headshots")
        public int headshots;
        @SerializedName("headshotsPercents")
        public double headshotsPercents;
        @SerializedName("hits")
        public int hits;
        @SerializedName("misses")
        public int misses;
        @SerializedName("wins")
        public int wins;
        @SerializedName("losses")
        public int losses;
        @SerializedName("matches")
        public int matches;
        @SerializedName("winRate")
        public double winRate;
        @SerializedName("currentWinStreak")
        public int currentWinStreak;
        @SerializedName("bestKillStreak")
        public int bestKillStreak;
        @SerializedName("accuracy")
        public double accuracy;
        @SerializedName("timePlayed")
        public long timePlayed;
        @SerializedName("scorePerGame")
        public double scorePerGame;
        @SerializedName("assists")
        public int assists;
    }

    /**
     * Mixes float and double: winPercentage and kdRatio are floats, and the per-match and
     * per-minute rates are doubles. avgLifeTimeSeconds and avgLifeTimeMinutes are separate int
     * keys, and neither is computed from the other here.
     */
    public static final class WarzoneMode {
        @SerializedName("topFive")
        public int topFive;
        @SerializedName("topTen")
        public int topTen;
        @SerializedName("kills")
        public int kills;
        @SerializedName("winPercentage")
        public float winPercentage;
        @SerializedName("scorePerMatch")
        public double scorePerMatch;
        @SerializedName("killsPerGame")
        public double killsPerGame;
        @SerializedName("kdRatio")
        public float kdRatio;
        @SerializedName("avgLifeTimeSeconds")
        public int avgLifeTimeSeconds;
        @SerializedName("avgLifeTimeMinutes")
        public int avgLifeTimeMinutes;
        @SerializedName("wins")
        public int wins;
        @SerializedName("scorePerMinute")
        public double scorePerMinute;
        @SerializedName("contractsPerMatch")
        public double contractsPerMatch;
        @SerializedName("gamesPlayed")
        public int gamesPlayed;
        @SerializedName("timePlayed")
        public long timePlayed;
    }

    /**
     * Pairs one overall kdaRatio with a list of dated KDA points.
     */
    public static final class MatchesDynamics {
        @SerializedName("kdaRatio")
        public float kdaRatio;
        @SerializedName("statsMatches")
        public List<KDA> statsMatches;
    }

    public static final class KDA {
        @SerializedName("date")
        public Date date;
        @SerializedName("kdaRatio")
        public float kdaRatio;
    }

    /**
     * Its date field, like the one in KDA, is parsed with whatever date format the Gson instance
     * in use is set up for.
     */
    public static final class Match {
        @SerializedName("date")
        public Date date;
        @SerializedName("mapImage")
        public String mapImage;
        @SerializedName("mapName")
        public String mapName;
        @SerializedName("modeName")
        public String modeName;
        @SerializedName("modeImage")
        public String modeImage;
        @SerializedName("result")
        public String result;
        @SerializedName("timePlayed")
        public long timePlayed;
        @SerializedName("score")
        public int score;
        @SerializedName("kills")
        public int kills;
        @SerializedName("damageDealt")
        public int damageDealt;
        @SerializedName("damageTaken")
        public int damageTaken;
        @SerializedName("cacheOpen")
        public int cacheOpen;
        @SerializedName("headShots")
        public int headShots;
        @SerializedName("longestStreak")
        public int longestStreak;
        /**
         * An absent key leaves teamPlacement and cacheOpen at 0, the same as a reported zero.
         */
        @SerializedName("teamPlacement")
        public int teamPlacement;
        @SerializedName("kdRatio")
        public double kdRatio;
        @SerializedName("damagePerMin")
        public double damagePerMin;
        @SerializedName("kdaRatio")
        public double kdaRatio;
        /**
         * The value = form is the same as the plain form; it binds the matchId key to a string.
         */
        @SerializedName(value = "matchId")
        public String matchId;
    }
}
