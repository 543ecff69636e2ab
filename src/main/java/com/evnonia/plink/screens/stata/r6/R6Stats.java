/*
 * Gson model of an R6 player stats response: each field binds to the JSON key in its
 * SerializedName, and the nested static classes mirror the nested objects. Boxed fields stay null
 * when a key is absent, while primitive ones stay 0 or false, which OverallAdapter's playtime
 * check depends on. Operator adds win-rate math, name-only equality and ru/en text selection, all
 * used by OperatorsAdapter.
 */
package com.evnonia.plink.screens.stata.r6;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class R6Stats {
    @SerializedName("username") public String username;
    @SerializedName("platform") public String platform;
    @SerializedName("comparison_available") public boolean comparisonAvailable;
    /**
     * overall has its own shape, while ranked, unranked and casual share ModeStats, one per
     * OverallAdapter card.
     */
    @SerializedName("overall") public Overall overall;
    @SerializedName("ranked") public ModeStats ranked;
    @SerializedName("unranked") public ModeStats unranked;
    @SerializedName("casual") public ModeStats casual;
    @SerializedName("progression") public Progression progression;
    @SerializedName("pve_stats") public PveStats pveStats;
    @SerializedName("operators") public Operators operators;
    @SerializedName("seasons") public List<Season> seasons;
    @SerializedName("best_mmr_season") public BestMmrSeason bestMmrSeason;
    /**
     * lastSeason reuses the Season shape of the entries in seasons.
     */
    @SerializedName("last_season") public Season lastSeason;
    @SerializedName("weapons") public List<Weapon> weapons;
    @SerializedName("sessions") public List<Session> sessions;
    @SerializedName("avatar") public String avatar;

    public static final class Overall {
        @SerializedName("wins") public Integer wins;
        @SerializedName("wlr") public Double wlr;
        @SerializedName("losses") public Integer losses;
        @SerializedName("matches") public Integer matches;
        @SerializedName("kills") public Integer kills;
        @SerializedName("deaths") public Integer deaths;
        @SerializedName("kd") public Double kd;
        @SerializedName("bullets_fired") public Integer bulletsFired;
        @SerializedName("bullets_hit") public Integer bulletsHit;
        @SerializedName("accuracy") public Double accuracy;
        @SerializedName("headshots") public Integer headshots;
        @SerializedName("headshot_percent") public Double headshotPercent;
        @SerializedName("melee_kills") public Integer meleeKills;
        @SerializedName("penetration_kills") public Integer penetrationKills;
        @SerializedName("assists") public Integer assists;
        @SerializedName("revives") public Integer revives;
        @SerializedName("suicides") public Integer suicides;
        @SerializedName("barricades_built") public Integer barricadesBuilt;
        @SerializedName("reinforcements_deployed") public Integer reinforcementsDeployed;
        /**
         * These fields use the nested R6Stats.Mode class below, not the package's Mode enum.
         */
        @SerializedName("capture_position") public Mode capturePosition;
        @SerializedName("charge") public Mode charge;
        @SerializedName("hostage") public Mode hostage;
        /**
         * Unlike the boxed counters, playtime is int, so a missing key reads as 0.
         */
        @SerializedName("playtime_h") public int playtimeH;
        @SerializedName("playtime_m") public int playtimeM;
    }

    /**
     * Per-mode totals behind each OverallAdapter card; hasPlayed reads false when its key is
     * missing.
     */
    public static final class ModeStats {
        @SerializedName("has_played") public boolean hasPlayed;
        @SerializedName("wins") public Integer wins;
        @SerializedName("wlr") public Double wlr;
        @SerializedName("losses") public Integer losses;
        @SerializedName("matches") public Integer matches;
        @SerializedName("kills") public Integer kills;
        @SerializedName("deaths") public Integer deaths;
        @SerializedName("kd") public Double kd;
        @SerializedName("playtime_h") public int playtimeH;
        @SerializedName("playtime_m") public int playtimeM;
    }

    public static final class Progression {
        @SerializedName("level") public Integer level;
        @SerializedName("xp") public Integer xp;
        @SerializedName("rank_name_en") public String rankNameEn;
        @SerializedName("rank_name_ru") public String rankNameRu;
        @SerializedName("rank_value") public Integer rankValue;
        @SerializedName("rank_image") public String rankImage;
    }

    public static final class PveStats {
        @SerializedName("matches") public Integer matches;
        @SerializedName("wins") public Integer wins;
        @SerializedName("losses") public Integer losses;
        @SerializedName("wlr") public Double wlr;
        @SerializedName("bullets_fired") public Integer bulletsFired;
        @SerializedName("bullets_hit") public Integer bulletsHit;
        @SerializedName("accuracy") public Double accuracy;
        @SerializedName("headshots") public Integer headshots;
        @SerializedName("melee_kills") public Integer meleeKills;
        @SerializedName("kills") public Integer kills;
        @SerializedName("deaths") public Integer deaths;
        @SerializedName("kd") public Double kd;
        /**
         * Here playtime is boxed, unlike in ModeStats and Operator, so absent values come back
         * null rather than 0.
         */
        @SerializedName("playtime_h") public Integer playtimeH;
        @SerializedName("playtime_m") public Integer playtimeM;
        @SerializedName("assists") public Integer assists;
        @SerializedName("penetration_kills") public Integer penetrationKills;
        @SerializedName("revives") public Integer revives;
    }

    /**
     * Because this class is nested here, the simple name Mode inside R6Stats means this class and
     * not the package-level enum of the same name.
     */
    public static final class Mode {
        @SerializedName("matches") public Integer matches;
        @SerializedName("wins") public Integer wins;
        @SerializedName("best_score") public Integer bestScore;
    }

    /**
     * One mode's row inside a Session, with mode kept as the raw JSON string.
     */
    public static final class SessionMode {
        @SerializedName("mode") public String mode;
        @SerializedName("kd") public Double kd;
        @SerializedName("wins") public Integer wins;
        @SerializedName("mmr_change") public Integer mmrChange;
    }

    /**
     * A play session: its date, its match count (0 when absent) and per-mode rows.
     */
    public static final class Session {
        @SerializedName("date") public Date date;
        @SerializedName("matches_count") public int matchesCount;
        @SerializedName("items") public List<SessionMode> items;
    }

    /**
     * Per-operator stats. Equality and hash use nameEn only, so two instances with the same
     * English name are equal whatever their numbers.
     */
    public static final class Operator {
        @SerializedName("name_en") public String nameEn;
        @SerializedName("name_ru") public String nameRu;
        @SerializedName("group_en") public String groupEn;
        @SerializedName("group_ru") public String groupRu;
        @SerializedName("figure_image") public String figureImage;
        @SerializedName("badge_image") public String badgeImage;
        @SerializedName("kills") public Integer kills;
        @SerializedName("dbnos") public Integer dbnos;
        @SerializedName("kd_ratio") public Double kdRatio;
        @SerializedName("headshot_percent") public Double headshotPercent;
        @SerializedName("losses") public Integer losses;
        @SerializedName("wins") public Integer wins;
        @SerializedName("playtime_h") public int playtimeH;
        @SerializedName("playtime_m") public int playtimeM;
        @SerializedName("unique_stats") public UniqueStats uniqueStats;

        /**
         * Win percentage from wins and losses: 30 wins and 10 losses give 3000 / 40 = 75.0. If
         * either count is missing the result is null. With 0 wins and 0 losses it is NaN, because
         * 0.0 / 0 in floating point is not an error.
         */
        public Double getWinRate() {
            if (wins == null || losses == null) {
                return null;
            }
            // The cast makes the division floating-point, so 1 win and 2 losses give 33.33… rather
            // than 33.
            return (double) (wins * 100) / (wins + losses);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Operator operator = (Operator) o;
            // nameEn is dereferenced directly, so it must be non-null on the receiver. hashCode
            // hashes the same single field, which keeps equals and hashCode consistent.
            return nameEn.equals(operator.nameEn);
        }

        @Override
        public int hashCode() {
            return Objects.hash(nameEn);
        }

        /**
         * "ru" in any case returns nameRu. Every other language, including null, falls back to
         * nameEn, so "de" gives nameEn.
         */
        public String getName(String language) {
            if ("ru".equalsIgnoreCase(language)) {
                return nameRu;
            }
            return nameEn;
        }

        /**
         * Same language rule as getName, applied to the group name.
         */
        public String getGroup(String language) {
            if ("ru".equalsIgnoreCase(language)) {
                return groupRu;
            }
            return groupEn;
        }
    }

    /**
     * Operator lists for both sides plus the top operator of each side; OperatorsAdapter displays
     * lists of these Operator objects.
     */
    public static final class Operators {
        @SerializedName("attackers") public List<Operator> attackers;
        @SerializedName("defenders") public List<Operator> defenders;
        @SerializedName("top_attacker") public Operator topAttacker;
        @SerializedName("top_defender") public Operator topDefender;
    }

    /**
     * A single operator-specific statistic with a label in two languages; getName follows the same
     * "ru" rule as Operator.
     */
    public static final class UniqueStats {
        @SerializedName("name_en") public String nameEn;
        @SerializedName("name_ru") public String nameRu;
        @SerializedName("value") public Double value;

        public String getName(String language) {
            if ("ru".equalsIgnoreCase(language)) {
                return nameRu;
            }
            return nameEn;
        }
    }

    /**
     * Ranked or casual figures for one season; each Season holds one of these per kind.
     */
    public static final class SeasonStats {
        @SerializedName("rank_name") public String rankName;
        @SerializedName("rank_image") public String rankImage;
        @SerializedName("mmr") public Integer mmr;
        @SerializedName("kills") public Integer kills;
        @SerializedName("deaths") public Integer deaths;
        @SerializedName("kd") public Double kd;
        @SerializedName("wlr") public Double wlr;
        @SerializedName("max_mmr") public Integer maxMmr;
    }

    /**
     * matches is int, so it reads 0 when absent, while ranked or casual may be null.
     */
    public static final class Season {
        @SerializedName("season_name") public String seasonName;
        @SerializedName("matches") public int matches;
        @SerializedName("ranked") public SeasonStats ranked;
        @SerializedName("casual") public SeasonStats casual;
    }

    /**
     * One season's MMR summary; BestMmrSeason holds the best one alongside a list of them.
     */
    public static final class MmrSeason {
        @SerializedName("season_name") public String seasonName;
        @SerializedName("rank_name") public String rankName;
        @SerializedName("rank_image") public String rankImage;
        @SerializedName("mmr") public Integer mmr;
        @SerializedName("kd") public Double kd;
    }

    public static final class BestMmrSeason {
        @SerializedName("best") public MmrSeason best;
        @SerializedName("items") public List<MmrSeason> items;
    }

    /**
     * Per-weapon totals with the name in both languages but no language selector.
     */
    public static final class Weapon {
        @SerializedName("name_en") public String nameEn;
        @SerializedName("name_ru") public String nameRu;
        @SerializedName("kills") public Integer kills;
        @SerializedName("headshots") public Integer headshots;
        @SerializedName("accuracy") public Double accuracy;
    }
}
