/*
 * A Gson-mapped model of one match's details. A single stats object holds the map and mode info,
 * the date and duration, the user's own stats and the squad. Boxed Integer and Double fields stay
 * null when their keys are missing, while primitive fields fall back to 0 or false. getTotalXp
 * uses valueOrZero to count missing experience parts as zero, so the sum never unboxes a null.
 */
package com.evnonia.plink.screens.stata.codmw.match;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class WarzoneMatchDetails {

    @SerializedName("stats")
    public Stats stats;

    public static final class Stats {

        @SerializedName("mapName")
        public String mapName;
        @SerializedName("modeName")
        public String modeName;
        @SerializedName("modeImage")
        public String modeImage;
        @SerializedName("duration")
        public String duration;
        @SerializedName("date")
        public Date date;
        @SerializedName("myStats")
        public MyStats myStats;
        @SerializedName("squad")
        public Squad squad;

    }

    /**
     * The fragment shows squad rows only when haveSquad is true, and players may still be null
     * even then.
     */
    public static final class Squad {
        @SerializedName("kills")
        public Integer kills;
        @SerializedName("kdRatio")
        public Double kdRatio;
        @SerializedName("players")
        public List<Player> players;
        @SerializedName("have_squad")
        public boolean haveSquad;
    }

    /**
     * me marks the viewing user's own entry. position is a primitive int, so a missing key reads
     * as 0.
     */
    public static final class Player {

        @SerializedName("username")
        public String username;
        @SerializedName("position")
        public int position;
        @SerializedName("is_me")
        public boolean me;
        @SerializedName("kills")
        public Integer kills;
        @SerializedName("score")
        public Integer score;
    }

    public static final class MyStats {

        @SerializedName("placement")
        public Integer placement;
        @SerializedName("username")
        public String username;
        @SerializedName("team")
        public String team;
        @SerializedName("kills")
        public Integer kills;
        @SerializedName("deaths")
        public Integer deaths;
        @SerializedName("assists")
        public Integer assists;
        @SerializedName("damage")
        public Integer damage;
        @SerializedName("damageTaken")
        public Integer damageTaken;
        @SerializedName("damagePerMin")
        public Double damagePerMin;
        @SerializedName("teamsWiped")
        public Integer teamsWiped;
        @SerializedName("headShots")
        public Integer headShots;
        @SerializedName("score")
        public Integer score;
        @SerializedName("kdRatio")
        public Double kdRatio;
        @SerializedName("scorePerMinute")
        public Double scorePerMinute;
        @SerializedName("lastStandKills")
        public Integer lastStandKills;
        @SerializedName("matchXp")
        public Integer matchXp;
        @SerializedName("scoreXp")
        public Integer scoreXp;
        @SerializedName("medalXp")
        public Integer medalXp;
        @SerializedName("challengeXp")
        public Integer challengeXp;
        @SerializedName("bonusXp")
        public Integer bonusXp;
        @SerializedName("miscXp")
        public Integer miscXp;
        /**
         * Enemy-down counts for circles 1 to 6. These fields are primitive, so absent keys give 0,
         * and CirclesItem reads them in this order.
         */
        @SerializedName("downEnemyCircle1")
        public int downEnemyCircle1;
        @SerializedName("downEnemyCircle2")
        public int downEnemyCircle2;
        @SerializedName("downEnemyCircle3")
        public int downEnemyCircle3;
        @SerializedName("downEnemyCircle4")
        public int downEnemyCircle4;
        @SerializedName("downEnemyCircle5")
        public int downEnemyCircle5;
        @SerializedName("downEnemyCircle6")
        public int downEnemyCircle6;

        /**
         * Sums the six experience parts, counting null as zero. For example, matchXp 500, scoreXp
         * 300 and the rest null give 800. The fragment uses this total as the denominator for each
         * part's bar.
         */
        public int getTotalXp() {
            return
                    valueOrZero(matchXp) + valueOrZero(scoreXp) + valueOrZero(medalXp) +
                            valueOrZero(challengeXp) + valueOrZero(bonusXp) + valueOrZero(miscXp);
        }

    }

    /**
     * Returns the wrapped value, or 0 for null, so sums of optional fields don't throw while
     * unboxing.
     */
    public static int valueOrZero(Integer value) {
        return value != null ? value : 0;
    }
}
