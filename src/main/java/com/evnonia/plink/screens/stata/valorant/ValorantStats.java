/*
 * Gson model of a player's statistics: profile fields plus one Stats block per mode. Each block
 * holds agents, overall figures, match history, accuracy, weapons and maps. Every field reads the
 * JSON key named in its SerializedName, which differs from the field name for keys such as ADR,
 * ACS and isWin. Boxed Integer and Double fields stay null when their key is missing, while the
 * few primitive fields fall back to false or 0, so readers must check boxed values before unboxing
 * them.
 */
package com.evnonia.plink.screens.stata.valorant;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ValorantStats {

    @SerializedName("avatar")
    public String avatar;
    @SerializedName("name")
    public String name;
    @SerializedName("tag")
    public String tag;
    @SerializedName("region")
    public String region;
    /**
     * Primitive, so an absent key reads as false rather than null.
     */
    @SerializedName("comparison_available")
    public boolean comparisonAvailable;
    /**
     * One entry per mode, named by Stats.mode.
     */
    @SerializedName("stats")
    public List<Stats> stats;

    /**
     * Every figure here is boxed, so any one of them may be null when the response omits it. The
     * agents, weapons and maps lists are null in the same case.
     */
    public static final class Stats {
        @SerializedName("mode")
        public String mode;

        @SerializedName("agents")
        public List<Agent> agents;
        @SerializedName("kdRatio")
        public Double kdRatio;
        @SerializedName("killsPerRound")
        public Double killsPerRound;
        @SerializedName("killsPerMatch")
        public Double killsPerMatch;
        @SerializedName("damagePerRound")
        public Double damagePerRound;
        @SerializedName("kills")
        public Integer kills;
        @SerializedName("assists")
        public Integer assists;
        @SerializedName("winPercentage")
        public Double winPercentage;
        @SerializedName("headshotsPercents")
        public Double headshotsPercents;
        @SerializedName("matchesCount")
        public Integer matchesCount;
        @SerializedName("matches")
        public Matches matches;
        @SerializedName("accuracy")
        public Accuracies accuracy;

        @SerializedName("weapons")
        public List<Weapon> weapons;
        @SerializedName("maps")
        public List<Map> maps;
    }

    /**
     * Per-agent figures. ability1 to ability3 each pair a value with an image.
     */
    public static final class Agent {
        @SerializedName("charName")
        public String charName;
        @SerializedName("charImage")
        public String charImage;
        @SerializedName("winPercentage")
        public Double winPercentage;
        @SerializedName("pickRate")
        public Double pickRate;
        @SerializedName("matchesCount")
        public Integer matchesCount;
        /**
         * JSON key ADR, stored as an Integer here, while Stats keeps its per-round damage as a
         * Double under damagePerRound.
         */
        @SerializedName("ADR")
        public Integer adr;
        @SerializedName("ACS")
        public Integer acs;
        @SerializedName("kdRatio")
        public Double kdRatio;
        @SerializedName("aces")
        public Integer aces;
        @SerializedName("topMatchKills")
        public Integer topMatchKills;
        @SerializedName("charIcon")
        public String charIcon;

        @SerializedName("ability1")
        public Ability ability1;
        @SerializedName("ability2")
        public Ability ability2;
        @SerializedName("ability3")
        public Ability ability3;
    }

    public static final class Ability {
        @SerializedName("value")
        public Double value;
        @SerializedName("image")
        public String image;
    }

    /**
     * count is primitive and reads 0 when absent, unlike the boxed wins and losses beside it.
     */
    public static final class Matches {
        @SerializedName("count")
        public int count;
        @SerializedName("wins")
        public Integer wins;
        @SerializedName("ADR")
        public Integer adr;
        @SerializedName("losses")
        public Integer losses;
        @SerializedName("kdRatio")
        public Double kdRatio;
        /**
         * A single Match object, held apart from the matchesList entries.
         */
        @SerializedName("lastPlayedMatch")
        public Match lastPlayedMatch;
        @SerializedName("recentlyAgents")
        public List<MiniAgent> recentlyAgents;
        @SerializedName("matchesList")
        public List<Match> matchesList;
    }

    public static final class MiniAgent {
        @SerializedName("charName")
        public String charName;
        @SerializedName("charImage")
        public String charImage;
        @SerializedName("kdRatio")
        public Double kdRatio;
        @SerializedName("winPercentage")
        public Double winPercentage;
        @SerializedName("wins")
        public Integer wins;
        @SerializedName("losses")
        public Integer losses;
    }

    /**
     * One played match. timestamp and win are primitives, so missing keys give 0 and false instead
     * of null.
     */
    public static final class Match {
        @SerializedName("charName")
        public String charName;
        @SerializedName("charImage")
        public String charImage;
        @SerializedName("timestamp")
        public long timestamp;
        @SerializedName("kills")
        public Integer kills;
        @SerializedName("assists")
        public Integer assists;
        @SerializedName("deaths")
        public Integer deaths;
        @SerializedName("headshotsPercents")
        public Double headshotsPercents;
        /**
         * JSON key isWin maps to this field, win.
         */
        @SerializedName("isWin")
        public boolean win;
        @SerializedName("achiv")
        public String achiv;
        @SerializedName("mode")
        public String mode;
        @SerializedName("modeImage")
        public String modeImage;
        @SerializedName("ADR")
        public Integer adr;

        @SerializedName("wins")
        public Integer wins;
        @SerializedName("losses")
        public Integer losses;
        @SerializedName("rounds")
        public Integer rounds;
        @SerializedName("kdRatio")
        public Double kdRatio;
    }

    /**
     * Hit figures split into head, body and legs, each a value with its hit count.
     */
    public static final class Accuracies {
        @SerializedName("head")
        public Accuracy head;
        @SerializedName("body")
        public Accuracy body;
        @SerializedName("legs")
        public Accuracy legs;
    }

    public static final class Accuracy {
        @SerializedName("value")
        public Double value;
        @SerializedName("hits")
        public Integer hits;
    }

    public static final class Weapon {
        @SerializedName("name")
        public String name;
        @SerializedName("image")
        public String image;
        @SerializedName("headshots")
        public Integer headshots;
        @SerializedName("headshotsPercents")
        public Double headshotsPercents;
        @SerializedName("damagePerRound")
        public Double damagePerRound;
        @SerializedName("kills")
        public Integer kills;
        @SerializedName("category")
        public String category;
    }

    /**
     * Per-map record. Inside ValorantStats this name shadows java.util.Map, which causes no clash
     * because only List is imported.
     */
    public static final class Map {
        @SerializedName("name")
        public String name;
        @SerializedName("image")
        public String image;
        @SerializedName("wins")
        public Integer wins;
        @SerializedName("losses")
        public Integer losses;
        @SerializedName("matchesCount")
        public Integer matchesCount;
        @SerializedName("roundsWon")
        public Integer roundsWon;
        @SerializedName("roundsLost")
        public Integer roundsLost;

        /**
         * Figures for each side. zerosOnly tells whether a side holds any nonzero number.
         */
        @SerializedName("attack")
        public TeamStats attack;
        @SerializedName("defense")
        public TeamStats defense;
        @SerializedName("killsPerMatch")
        public Double killsPerMatch;
        @SerializedName("deathsPerMatch")
        public Double deathsPerMatch;
        @SerializedName("winPercentage")
        public Double winPercentage;
        @SerializedName("playtime")
        public String playtime;
    }

    public static final class TeamStats {
        @SerializedName("kills")
        public Integer kills;
        @SerializedName("deaths")
        public Integer deaths;
        @SerializedName("assists")
        public Integer assists;
        @SerializedName("winPercentage")
        public Double winPercentage;

        /**
         * True only when every field is null or zero. Each null check runs first, so the
         * comparisons never unbox null. For example, kills 0, deaths null, assists 0 and
         * winPercentage 0.0 give true, while kills 1 gives false.
         */
        public boolean zerosOnly() {
            return (kills == null || kills == 0) &&
                    (deaths == null || deaths == 0) &&
                    (assists == null || assists == 0) &&
                    (winPercentage == null || winPercentage == 0);
        }
    }

}
