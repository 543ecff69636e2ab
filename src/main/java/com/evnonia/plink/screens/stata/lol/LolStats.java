/*
 * Gson fills this plain data holder from a statistics JSON response, binding each field to its
 * JSON key through @SerializedName. The nested static classes model grouped or repeated parts such
 * as per-champion stats, leagues, match history and team rosters. There is no logic or validation:
 * keys missing from the JSON leave fields at Java defaults (null for objects and lists, 0 for
 * numbers, false for booleans), so readers must null-check lists and nested objects.
 */
package com.evnonia.plink.screens.stata.lol;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LolStats {
    /**
     * The top-level fields describe the player's current ranked entry; tier and rank stay raw
     * strings with no parsing.
     */
    @SerializedName("playerOrTeamName")
    public String playerOrTeamName;
    @SerializedName("playerOrTeamId")
    public String playerOrTeamId;
    @SerializedName("leagueId")
    public String leagueId;
    @SerializedName("leagueName")
    public String leagueName;
    @SerializedName("leagueImage")
    public String leagueImage;
    @SerializedName("queueType")
    public String queueType;
    @SerializedName("tier")
    public String tier;
    @SerializedName("rank")
    public String rank;
    /**
     * No win rate is stored at this level; derive it as wins / (wins + losses), e.g. 30 and 20
     * give 0.6, and guard against both being 0.
     */
    @SerializedName("leaguePoints")
    public int leaguePoints;
    @SerializedName("wins")
    public int wins;
    @SerializedName("losses")
    public int losses;
    @SerializedName("level")
    public int level;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("accountId")
    public String accountId;
    @SerializedName("matchesCount")
    public int matchesCount;
    @SerializedName("server")
    public String server;
    @SerializedName("username")
    public String username;

    @SerializedName("leagueRank")
    public int leagueRank;
    @SerializedName("leagueMaxRank")
    public int leagueMaxRank;
    @SerializedName("leagueType")
    public String leagueType;
    /**
     * These four flags use the same keys as the matching flags on LeagueSummoner.
     */
    @SerializedName("hotStreak")
    public boolean hotStreak;
    @SerializedName("veteran")
    public boolean veteran;
    @SerializedName("freshBlood")
    public boolean freshBlood;
    @SerializedName("inactive")
    public boolean inactive;

    /**
     * Each list is null when its key is absent, while an empty JSON array gives an empty list.
     */
    @SerializedName("championsSeasons")
    public List<ChampionSeason> championsSeasons;

    @SerializedName("championsStats")
    public List<ChampionStats> championsStats;

    @SerializedName("mostWinrateChampions")
    public List<ChampionStats> mostWinrateChampions;

    /**
     * The binding depends on the exact annotation string, so the Java field can be renamed but the
     * key text must stay as written.
     */
    @SerializedName("refferedPositions")
    public List<Position> refferedPositions;

    @SerializedName("achivs")
    public List<String> achivs;

    /**
     * This is the only top-level key that differs from its field name, and it uses snake_case.
     */
    @SerializedName("comparison_available")
    public boolean comparisonAvailable;

    /**
     * This is a single aggregate object, not a list.
     */
    @SerializedName("lastGamesStats")
    public Game lastGamesStats;

    @SerializedName("rankedWinrate7days")
    public List<RankedWinrate> rankedWinrate7days;

    @SerializedName("allLeagues")
    public List<League> allLeagues;

    @SerializedName("matches")
    public List<Match> matches;

    @SerializedName("leagueSummoners")
    public List<LeagueSummoner> leagueSummoners;


    /**
     * Groups per-champion stats under one season label and reuses ChampionStats, so changing that
     * class affects the seasonal lists and the overall lists alike.
     */
    public static final class ChampionSeason {
        @SerializedName("season")
        public String season;

        @SerializedName("championsStats")
        public List<ChampionStats> championsStats;
    }

    public static final class ChampionStats {
        @SerializedName("name")
        public String name;

        @SerializedName("image")
        public String image;

        @SerializedName("games")
        public int games;

        /**
         * The KDA key maps to a nested object of three doubles here, whereas Player binds the same
         * key to a single double.
         */
        @SerializedName("KDA")
        public KDA kda;

        @SerializedName("wins")
        public int wins;

        @SerializedName("losses")
        public int losses;

        @SerializedName("winRate")
        public double winRate;

        @SerializedName("maxKills")
        public int maxKills;
    }

    /**
     * Stored as doubles, so fractional values such as 5.4 survive parsing.
     */
    public static final class KDA {
        @SerializedName("kills")
        public double kills;

        @SerializedName("deaths")
        public double deaths;

        @SerializedName("assists")
        public double assists;
    }

    /**
     * position is a plain int; LolPosition.getById turns 1 to 5 into constants and any other value
     * into SUPPORT.
     */
    public static final class Position {

        @SerializedName("position")
        public int position;

        @SerializedName("name")
        public String name;

        @SerializedName("games")
        public int games;

        @SerializedName("winRate")
        public double winRate;

    }

    /**
     * Holds kills, deaths and assists as ints, unlike the doubles in KDA.
     */
    public static final class Game {
        @SerializedName("games")
        public int games;

        @SerializedName("wins")
        public int wins;

        @SerializedName("losses")
        public int losses;

        @SerializedName("kills")
        public int kills;

        @SerializedName("deaths")
        public int deaths;

        @SerializedName("assists")
        public int assists;

        @SerializedName("winRate")
        public double winRate;
    }

    public static final class RankedWinrate {
        @SerializedName("name")
        public String name;

        @SerializedName("image")
        public String image;

        @SerializedName("wins")
        public int wins;

        @SerializedName("losses")
        public int losses;

        @SerializedName("winRate")
        public double winRate;
    }

    /**
     * isMe is a per-row boolean, and nothing here guarantees that exactly one row sets it.
     */
    public static final class LeagueSummoner {

        @SerializedName("playerOrTeamName")
        public String playerOrTeamName;

        @SerializedName("playerOrTeamId")
        public String playerOrTeamId;

        @SerializedName("isMe")
        public boolean isMe;

        @SerializedName("rank")
        public String rank;

        @SerializedName("leaguePoints")
        public int leaguePoints;

        @SerializedName("wins")
        public int wins;

        @SerializedName("losses")
        public int losses;

        @SerializedName("inactive")
        public boolean inactive;

        @SerializedName("veteran")
        public boolean veteran;

        @SerializedName("freshBlood")
        public boolean freshBlood;

        @SerializedName("hotStreak")
        public boolean hotStreak;

        /**
         * This matches is an int count, whereas LolStats.matches is a list of Match objects.
         */
        @SerializedName("matches")
        public int matches;
    }

    public static final class League {
        @SerializedName("leagueId")
        public String leagueId;

        /**
         * needMininumMatches and matches are separate ints, and any comparison between them is
         * left to callers.
         */
        @SerializedName("needMininumMatches")
        public int needMininumMatches;

        @SerializedName("matches")
        public int matches;

        @SerializedName("type")
        public String type;

        @SerializedName("tier")
        public String tier;

        @SerializedName("rank")
        public String rank;

        @SerializedName("leagueName")
        public String leagueName;

        @SerializedName("leagueImage")
        public String leagueImage;

        @SerializedName("leaguePoints")
        public int leaguePoints;

        @SerializedName("wins")
        public int wins;

        @SerializedName("losses")
        public int losses;

        @SerializedName("winRate")
        public double winRate;
    }

    public static final class Match {
        @SerializedName("gameType")
        public String gameType;

        /**
         * A long, so ids beyond the int range still parse.
         */
        @SerializedName("matchId")
        public long matchId;

        @SerializedName("championImage")
        public String championImage;

        @SerializedName("gameDurationM")
        public int gameDurationM;

        @SerializedName("gameDurationS")
        public int gameDurationS;

        @SerializedName("lane")
        public String lane;

        @SerializedName("role")
        public String role;

        @SerializedName("gameMode")
        public String gameMode;

        @SerializedName("spellImage1")
        public String spellImage1;

        @SerializedName("spellImage2")
        public String spellImage2;

        @SerializedName("perkImage1")
        public String perkImage1;

        @SerializedName("perkImage2")
        public String perkImage2;

        @SerializedName("achivs")
        public List<String> achivs;

        @SerializedName("teams")
        public Teams teams;

        @SerializedName("stats")
        public MatchStats stats;

        @SerializedName("items")
        public List<Item> items;

        /**
         * date stays a raw string, because no date parsing happens during deserialization.
         */
        @SerializedName("date")
        public String date;

        /**
         * Package-private, unlike the other fields; Gson still fills it by reflection, but classes
         * outside this package cannot read it.
         */
        @SerializedName("win")
        boolean win;
    }

    /**
     * Splits a match into two sides, each a Team with aggregate counts and a players list.
     */
    public static final class Teams {
        @SerializedName("myTeam")
        public Team myTeam;

        @SerializedName("enemyTeam")
        public Team enemyTeam;
    }

    public static final class Team {
        @SerializedName("kills")
        public int kills;

        @SerializedName("baronKills")
        public int baronKills;

        @SerializedName("dragonKills")
        public int dragonKills;

        @SerializedName("assists")
        public int assists;

        @SerializedName("deaths")
        public int deaths;

        @SerializedName("goldEarned")
        public int goldEarned;

        @SerializedName("towerKills")
        public int towerKills;

        @SerializedName("players")
        public List<Player> players;
    }

    /**
     * Here KDA is one double, and gold is a string rather than an int like Team.goldEarned, so it
     * cannot be summed without parsing.
     */
    public static final class Player {
        @SerializedName("championImage")
        public String championImage;

        @SerializedName("isMe")
        public boolean isMe;

        @SerializedName("kills")
        public int kills;

        @SerializedName("assists")
        public int assists;

        @SerializedName("deaths")
        public int deaths;

        @SerializedName("KDA")
        public double kda;

        @SerializedName("gold")
        public String gold;

        @SerializedName("totalDamageDealtToChampions")
        public int totalDamageDealtToChampions;

        @SerializedName("damageProgress")
        public double damageProgress;
    }

    /**
     * A single stat block attached to each Match, kept separate from the per-player rows in Teams.
     */
    public static final class MatchStats {

        @SerializedName("champLevel")
        public int champLevel;

        @SerializedName("totalMinionsKilled")
        public int totalMinionsKilled;

        @SerializedName("goldEarned")
        public int goldEarned;

        @SerializedName("kills")
        public int kills;

        @SerializedName("assists")
        public int assists;

        @SerializedName("deaths")
        public int deaths;
    }

    /**
     * Pairs an int id with an image string; the items list keeps the order and count of the JSON
     * array.
     */
    public static final class Item {
        @SerializedName("id")
        public int id;

        @SerializedName("image")
        public String image;
    }
}
