/*
 * Gson-mapped model of a player's Wild Rift statistics: profile fields, per-mode Stats blocks,
 * favorite champions and recent matches. Each field's SerializedName gives its JSON key. Keys
 * absent from the response leave numbers at zero, booleans false and objects null. getStats picks
 * one of the three Stats blocks by StatsType.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WildRiftStatistics {
        @SerializedName("all_stats")
        public Stats allStats;
        @SerializedName("favorite_champions")
        public List<Champion> favoriteChampions;
        @SerializedName("level")
        public int level;
        @SerializedName("normal_stats")
        public Stats normalStats;
        @SerializedName("rank")
        public String rank;
        @SerializedName("rank_image")
        public String rankImage;
        @SerializedName("rank_score")
        public int rankScore;
        @SerializedName("ranked_stats")
        public Stats rankedStats;
        @SerializedName("recent_matches")
        public List<Match> recentMatches;
        @SerializedName("username")
        public String username;

        /**
         * Maps normal and ranked to their own blocks, and all, along with any constant the switch
         * does not list, falls through to allStats. A null type throws NullPointerException at the
         * switch. The returned block may itself be null when the JSON lacked it.
         */
        public Stats getStats(StatsType type) {
                switch (type) {
                        case normal:
                                return normalStats;
                        case ranked:
                                return rankedStats;
                }

                return allStats;
        }

        /**
         * Constant names are lower case and act only as selectors for getStats.
         */
        public enum StatsType {
                 all,
                 normal,
                 ranked
        }

        /**
         * Aggregates for one game mode: most metrics come as Value pairs, while match count, MVP
         * count and win rate are bare numbers.
         */
        public static final class Stats {
                @SerializedName("average_dmg_dealt")
                public Value averageDmgDealt;
                @SerializedName("average_dmg_taken")
                public Value averageDmgTaken;
                @SerializedName("average_kda")
                public Value averageKda;
                @SerializedName("average_dmg_tower")
                public Value averageDmgTower;
                @SerializedName("gold_per_minute")
                public Value goldPerMinute;
                @SerializedName("matches_played")
                public int matchesPlayed;
                @SerializedName("mvp")
                public int mvp;
                @SerializedName("team_kill_rate")
                public Value teamKillRate;
                @SerializedName("win_rate")
                public double winRate;
        }

        /**
         * A metric paired with a progress figure; both are doubles read straight from the JSON,
         * with no range check here.
         */
        public static final class Value {
                @SerializedName("progress")
                public double progress;
                @SerializedName("value")
                public double value;
        }

        public static final class Champion {
                @SerializedName("image")
                public String image;
                @SerializedName("matches_played")
                public int matchesPlayed;
                @SerializedName("win_rate")
                public double winRate;
        }

        public static final class Match {
                @SerializedName("assists")
                public int assists;
                @SerializedName("champion_image")
                public String championImage;
                @SerializedName("date")
                public String date;
                @SerializedName("deaths")
                public int deaths;
                @SerializedName("gold")
                public double gold;
                @SerializedName("items")
                public List<String> items;
                @SerializedName("kills")
                public int kills;
                @SerializedName("mode")
                public String mode;
                @SerializedName("score")
                public int score;
                /**
                 * The JSON key is_win maps to a field named win, so Java code reads match.win.
                 */
                @SerializedName("is_win")
                public boolean win;
        }
}
