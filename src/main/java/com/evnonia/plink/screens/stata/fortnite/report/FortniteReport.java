/*
 * Gson model of a stats report holding two snapshots of one player, the "new" one as actual and
 * the "old" one as old, each with profile fields and all-time stats.
 */
package com.evnonia.plink.screens.stata.fortnite.report;

import com.evnonia.plink.screens.stata.fortnite.FortniteStats;
import com.google.gson.annotations.SerializedName;

public class FortniteReport {

    /**
     * Mapped explicitly because new is a Java keyword and cannot be used as a field name.
     */
    @SerializedName("new")
    public Stats actual;
    @SerializedName("old")
    public Stats old;

    public static final class Stats {
        @SerializedName("username")
        public String username;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("platform")
        public String platform;
        @SerializedName("hours_played")
        public int hoursPlayed;
        @SerializedName("alltime_stats")
        public FortniteStats.PeriodStats alltimeStats;
    }

}
