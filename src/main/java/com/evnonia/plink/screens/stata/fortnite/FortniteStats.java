/*
 * Gson-mapped model of a Fortnite stats response, with one nested class per JSON object. SessionV6
 * and MatchV5 are Parcelable so sessions can be passed in a Parcel. Several helpers give back
 * empty objects or zero for missing values, so display code can read fields without null checks;
 * boxed fields stay null when the key is absent.
 */
package com.evnonia.plink.screens.stata.fortnite;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.utils.ParcelUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class FortniteStats {

    @SerializedName("username")
    public String username;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("platform")
    public String platform;

    /**
     * A primitive, so a missing key reads as false.
     */
    @SerializedName("comparison_available")
    public boolean comparisonAvailable;

    @SerializedName("seasons")
    public Seasons seasons;

    /**
     * A primitive, so a missing key reads as 0.
     */
    @SerializedName("hours_played")
    public int hoursPlayed;

    /**
     * Same type as the entries of sessionsV6, so it can be shown by the same code.
     */
    @SerializedName("last_game_session_v6")
    public SessionV6 lastGameSession;

    /**
     * Private so that reads go through getLast7Days, which never returns null.
     */
    @SerializedName("last_7_days")
    private KeyStats last7Days;

    @SerializedName("last_30_days")
    private KeyStats last30Days;

    @SerializedName("sessionsV6")
    public List<SessionV6> sessionsV6;

    @SerializedName("alltime_stats")
    public PeriodStats alltimeStats;

    @SerializedName("events")
    public Events events;

    /**
     * Use this to tell whether the server sent key stats at all, because the getters hide a
     * missing period behind an empty object.
     */
    public boolean hasKeyStats() {
        return last7Days != null || last30Days != null;
    }

    public KeyStats getLast7Days() {
        // When the field is missing, each call builds a new KeyStats, so changes made to the
        // returned object are not kept. Its matchesCount is 0 and its boxed fields are null.
        return last7Days == null ? new KeyStats() : last7Days;
    }

    public KeyStats getLast30Days() {
        return last30Days == null ? new KeyStats() : last30Days;
    }

    /**
     * Each mode is null when its key is missing from the response.
     */
    public final static class Seasons {
        @SerializedName("all")
        public SeasonMode all;

        @SerializedName("duos")
        public SeasonMode duos;

        @SerializedName("solo")
        public SeasonMode solo;

        @SerializedName("squads")
        public SeasonMode squads;

        @SerializedName("trios")
        public SeasonMode trios;

        @SerializedName("ltm")
        public SeasonMode ltm;

        /**
         * Returns a new SeasonMode with zero numbers and null items. It does not depend on the
         * fields of this Seasons object.
         */
        public SeasonMode createEmptySeasonMode() {
            return new SeasonMode();
        }
    }

    /**
     * Totals for one mode, plus per-season breakdowns in items, which may be null.
     */
    public final static class SeasonMode {
        @SerializedName("kill_death_ratio")
        public double killDeathRatio;

        @SerializedName("win_percentage")
        public double winPercentage;

        @SerializedName("wins")
        public int wins;

        @SerializedName("kills")
        public int kills;

        @SerializedName("matches_count")
        public int matchesCount;

        @SerializedName("kills_per_match")
        public double killsPerMatch;

        @SerializedName("items")
        public List<Season> items;
    }

    public final static class Season {
        @SerializedName("name")
        public String name;

        @SerializedName("kill_death_ratio")
        public double killDeathRatio;

        @SerializedName("win_percentage")
        public double winPercentage;

        @SerializedName("wins")
        public int wins;

        @SerializedName("kills")
        public int kills;

        @SerializedName("matches_count")
        public int matchesCount;

        /**
         * Kept as the string the server sends; it is not parsed into a duration.
         */
        @SerializedName("avg_time_alive")
        public String avgTimeAlive;

        @SerializedName("kills_per_match")
        public double killsPerMatch;
    }

    /**
     * Parcelable: the Parcel constructor must read fields in exactly the order writeToParcel
     * writes them.
     */
    public final static class SessionV6 implements Parcelable {
        @SerializedName("match_id")
        public String matchId;

        @SerializedName("matches_count")
        public int matchesCount;

        @SerializedName("date")
        public Date date;

        @SerializedName("bronzes")
        public int bronzes;

        @SerializedName("winRatio")
        public double winRatio;

        @SerializedName("silvers")
        public int silvers;

        @SerializedName("wins")
        public int wins;

        @SerializedName("kills")
        public int kills;

        @SerializedName("kills_per_match")
        public double killsPerMatch;

        @SerializedName("outlived")
        public int outlived;

        @SerializedName("score")
        public int score;

        @SerializedName("items")
        public List<MatchV5> items;

        /**
         * Reads in the same order writeToParcel writes. A new field must go in the same position
         * in both methods, or every later value is read into the wrong field.
         */
        private SessionV6(Parcel in) {
            this.matchId = in.readString();
            // Must stay paired with ParcelUtils.writeDate on the writing side.
            this.date = ParcelUtils.readDate(in);
            matchesCount = in.readInt();
            wins = in.readInt();
            silvers = in.readInt();
            bronzes = in.readInt();
            winRatio = in.readDouble();
            this.outlived = in.readInt();
            this.kills = in.readInt();
            this.score = in.readInt();
            // Rebuilds the matches through MatchV5.CREATOR. If writeTypedList wrote a null list,
            // createTypedArrayList returns null.
            this.items = in.createTypedArrayList(MatchV5.CREATOR);
        }

        /**
         * The Parcel constructor is private, so this public no-arg constructor is what other code
         * uses to create instances.
         */
        public SessionV6() {}

        /**
         * Android finds Parcelable types through this static CREATOR field when it rebuilds them
         * from a Parcel.
         */
        public static final Creator<SessionV6> CREATOR = new Creator<SessionV6>() {
            @Override
            public SessionV6 createFromParcel(Parcel in) {
                return new SessionV6(in);
            }

            @Override
            public SessionV6[] newArray(int size) {
                return new SessionV6[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(matchId);
            ParcelUtils.writeDate(dest, date);
            dest.writeInt(matchesCount);
            dest.writeInt(wins);
            dest.writeInt(silvers);
            dest.writeInt(bronzes);
            dest.writeDouble(winRatio);
            dest.writeInt(outlived);
            dest.writeInt(kills);
            dest.writeInt(score);
            // Writes each match through MatchV5.writeToParcel. A null list is recorded so that it
            // reads back as null.
            dest.writeTypedList(items);
        }
    }

    /**
     * One match inside a session, parcelled field by field in a fixed order shared by the
     * constructor and writeToParcel.
     */
    public final static class MatchV5 implements Parcelable {
        @SerializedName("matches")
        public int matches;

        @SerializedName("wins")
        public int wins;

        @SerializedName("mode")
        public String mode;

        @SerializedName("date")
        public Date date;

        @SerializedName("result")
        public String result;

        @SerializedName("is_grouped")
        public boolean grouped;

        @SerializedName("outlived")
        public int outlived;

        @SerializedName("score")
        public int score;

        @SerializedName("platform")
        public String platform;

        @SerializedName("kills")
        public int kills;

        private MatchV5(Parcel in) {
            // The boolean comes first and is stored as a byte, mirroring writeToParcel. Any
            // non-zero byte reads as true.
            grouped = in.readByte() != 0;
            this.matches = in.readInt();
            this.wins = in.readInt();
            this.mode = in.readString();
            this.date = ParcelUtils.readDate(in);
            this.result = in.readString();
            platform = in.readString();
            outlived = in.readInt();
            kills = in.readInt();
            score = in.readInt();
        }

        public MatchV5() {}

        public static final Creator<MatchV5> CREATOR = new Creator<MatchV5>() {
            @Override
            public MatchV5 createFromParcel(Parcel in) {
                return new MatchV5(in);
            }

            @Override
            public MatchV5[] newArray(int size) {
                return new MatchV5[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as 1 or 0 because this code stores the boolean as a single byte.
            dest.writeByte((byte) (this.grouped ? 1 : 0));
            dest.writeInt(this.matches);
            dest.writeInt(this.wins);
            dest.writeString(this.mode);
            ParcelUtils.writeDate(dest, this.date);
            dest.writeString(this.result);
            dest.writeString(this.platform);
            dest.writeInt(outlived);
            dest.writeInt(kills);
            dest.writeInt(score);
        }
    }

    /**
     * The ratio and placement are boxed so a missing key stays null rather than reading as 0.
     */
    public final static class Events {
        @SerializedName("kill_death_ratio")
        public Double killDeathRatio;

        @SerializedName("avg_placement")
        public Double avgPlacement;

        @SerializedName("count")
        public int count;

        @SerializedName("items")
        public List<Event> items;
    }

    /**
     * All numbers are boxed, so each one is null when the server leaves it out.
     */
    public final static class Event {
        @SerializedName("name")
        public String name;

        @SerializedName("wins")
        public Integer wins;

        @SerializedName("kill_death_ratio")
        public Double killDeathRatio;

        @SerializedName("elims")
        public Integer elims;

        @SerializedName("power_rank")
        public Double powerRank;

        @SerializedName("date")
        public Date date;

        @SerializedName("rank")
        public Integer rank;
    }

    /**
     * matchesCount is a primitive and reads as 0 when missing; the other fields are boxed and stay
     * null. The empty instance from the getters therefore has 0 matches and null everywhere else.
     */
    public final static class KeyStats {
        @SerializedName("matches_count")
        public int matchesCount;

        @SerializedName("kills")
        public Integer kills;

        @SerializedName("wins")
        public Integer wins;

        @SerializedName("win_percentage")
        public Double winPercentage;

        @SerializedName("kill_death_ratio")
        public Double killDeathRatio;

        /**
         * A combined value sent by the server. Stats works out its own sum from separate fields in
         * getTop3510.
         */
        @SerializedName("top3_5_10")
        public Integer top3510;

        @SerializedName("top6_12_25")
        public Integer top61225;
    }

    public final static class PeriodStats {
        @SerializedName("solo")
        public Stats solo;

        @SerializedName("duo")
        public Stats duo;

        @SerializedName("trio")
        public Stats trio;

        @SerializedName("squad")
        public Stats squad;

        @SerializedName("ltm")
        public Stats ltm;

        @SerializedName("total")
        public Stats total;

        /**
         * total is not counted: a response with only total set gives false.
         */
        public boolean nonEmpty() {
            return solo != null ||
                duo != null ||
                trio != null ||
                squad != null ||
                ltm != null;
        }

        /**
         * Returns a new, empty Stats in place of null, so the caller can read fields without a
         * check.
         */
        public Stats statsEmptyIfNull(Stats stats) {
            return stats == null ? new Stats() : stats;
        }

        /**
         * A Stats object that is present but has 0 matches counts as having no stats.
         */
        public boolean hasStats(Stats stats) {
            return stats != null && stats.matches > 0;
        }
    }

    /**
     * Each plain figure may have a matching _TOP Double. Boxed fields are null when missing, while
     * matches, wins and minutesPlayed read as 0.
     */
    public final static class Stats {
        @SerializedName("kills_TOP")
        public Double killsTop;

        @SerializedName("wins_TOP")
        public Double winsTop;

        @SerializedName("win_percentage_TOP")
        public Double winPercentageTop;

        @SerializedName("kills")
        public Integer kills;

        @SerializedName("kills_per_match")
        public Double killsPerMatch;

        @SerializedName("matches")
        public int matches;

        @SerializedName("wins")
        public int wins;

        @SerializedName("win_percentage")
        public Double winPercentage;

        @SerializedName("kill_death_ratio")
        public Double killDeathRatio;

        @SerializedName("kill_death_ratio_TOP")
        public Double killDeathRatioTop;

        @SerializedName("top3")
        public Integer top3;

        @SerializedName("top3_TOP")
        public Double top3Top;

        @SerializedName("top5")
        public Integer top5;

        @SerializedName("top5_TOP")
        public Double top5Top;

        @SerializedName("top10")
        public Integer top10;

        @SerializedName("top10_TOP")
        public Double top10Top;

        @SerializedName("top12")
        public Integer top12;

        @SerializedName("top12_TOP")
        public Double top12Top;

        @SerializedName("top6")
        public Integer top6;

        @SerializedName("top6_TOP")
        public Double top6Top;

        @SerializedName("top25")
        public Integer top25;

        @SerializedName("top25_TOP")
        public Double top25Top;

        @SerializedName("kills_per_minute")
        public Double killsPerMinute;

        @SerializedName("avg_match_time")
        public String avgMatchTime;

        @SerializedName("score")
        public Integer score;

        @SerializedName("minutes_played")
        public int minutesPlayed;

        /**
         * Missing counts add as zero. For example, top3 = 2, top5 = null and top10 = 5 give 7.
         */
        public int getTop3510() {
            return valueOrZero(top3) + valueOrZero(top5) + valueOrZero(top10);
        }

        /**
         * Same rule: top6 = null, top12 = 4 and top25 = 1 give 5.
         */
        public int getTop61225() {
            return valueOrZero(top6) + valueOrZero(top12) + valueOrZero(top25);
        }
    }

    /**
     * Declared once in the outer class and used by the nested Stats getters to unbox a possibly
     * null Integer without a NullPointerException.
     */
    private static int valueOrZero(Integer value) {
        return value == null ? 0 : value;
    }
}
