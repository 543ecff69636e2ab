/*
 * Gson model of a player's report that holds an older and a newer stats snapshot. Helpers pair the
 * ranks from the two snapshots and normalize the platform string.
 */
package com.evnonia.plink.screens.stata.apex.report;

import com.evnonia.plink.content.ApexStats;
import com.google.gson.annotations.SerializedName;

public class ApexReport {
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("name")
    public String name;
    @SerializedName("platform")
    private String platform; // Raw string!!!

    @SerializedName("old")
    public Data old;

    @SerializedName("new")
    public Data actual;

    /**
     * Reads both snapshots, so old and actual must be non-null; the ranks inside may be null and
     * are passed through unchanged.
     */
    public RankProgress getRankChanges() {
        return new RankProgress(actual.rank, old.rank);
    }

    public RankProgress getArenaRankChanges() {
        return new RankProgress(actual.arenaRank, old.arenaRank);
    }

    /**
     * Maps the value "pc" to "origin" and returns any other value, including null, unchanged.
     */
    public String getPreparedPlatform() {
        return "pc".equals(platform) ? "origin" : platform;
    }

    /**
     * The counters are boxed, so a field missing from the JSON stays null rather than 0.
     */
    public static final class Data {
        @SerializedName("rank")
        public Rank rank;

        @SerializedName("arenaRank")
        public Rank arenaRank;

        @SerializedName("finishers")
        public Integer finishers;

        @SerializedName("pistolKills")
        public Integer pistolKills;

        @SerializedName("sniperKills")
        public Integer sniperKills;

        @SerializedName("shotgunKills")
        public Integer shotgunKills;

        @SerializedName("smgKills")
        public Integer smgKills;

        @SerializedName("arKills")
        public Integer arKills;

        @SerializedName("lmgKills")
        public Integer lmgKills;

        @SerializedName("headshot")
        public Integer headshot;

        @SerializedName("kills")
        public Integer kills;

        @SerializedName("level")
        public Integer level;

        @SerializedName("damage")
        public Integer damage;

        @SerializedName("weekly_legend")
        public ApexStats.Character weeklyLegend;

        @SerializedName("matchesPlayed")
        public Integer matchesPlayed;

        @SerializedName("revives")
        public Integer revives;
    }

    public static final class Rank {
        @SerializedName("image")
        public String image;

        @SerializedName("value")
        public Integer value;

        @SerializedName("name")
        public String name;
    }

    /**
     * Pairs two ranks with the newer one first, matching the constructor's argument order.
     */
    public static final class RankProgress {
        public final Rank actual;
        public final Rank old;

        public RankProgress(Rank actual, Rank old) {
            this.actual = actual;
            this.old = old;
        }
    }
}
