/*
 * Holds the Gson-mapped data of a stats report: player platform, name and avatar, plus two Stats
 * snapshots, old and actual, that the report screen compares field by field. The nested classes
 * mirror nested JSON objects. SkillRating keys are camelCase, while PlaylistLastSeason keys are
 * snake_case, so each SerializedName must match its own style. Fields are public and filled by
 * Gson; keys missing from the JSON leave Java defaults such as null or 0.
 */
package com.evnonia.plink.screens.stata.rocket.report;

import com.evnonia.plink.screens.stata.rocket.RocketLeagueStats;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RocketReport {

    @SerializedName("platform")
    public String platform;

    @SerializedName("name")
    public String name;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("old")
    public Stats old;

    /**
     * The JSON key new cannot be a Java field name, so it maps to the field actual.
     */
    @SerializedName("new")
    public Stats actual;

    public static final class SkillRating {
        @SerializedName("name")
        public String name;

        @SerializedName("rankImage")
        public String rankImage;

        @SerializedName("rankLevel")
        public String rankLevel;

        @SerializedName("division")
        public String division;

        @SerializedName("rating")
        public int rating;

        @SerializedName("matchesPlayed")
        public int matchesPlayed;
    }

    public static final class PlaylistLastSeason {

        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("rank_image")
        public String rankImage;

        @SerializedName("rank_level")
        public String rankLevel;

        @SerializedName("division")
        public String division;

        @SerializedName("season")
        public int season;

        @SerializedName("top")
        public double top;

        @SerializedName("rating")
        public int rating;

        @SerializedName("matches_played")
        public int matchesPlayed;
    }

    public static final class Stats {

        @SerializedName("wins")
        public int wins;

        @SerializedName("goals")
        public int goals;

        @SerializedName("mvps")
        public int mvps;

        @SerializedName("goal_shot_ratio")
        public double goalShotRatio;

        @SerializedName("shots")
        public int shots;

        @SerializedName("assists")
        public int assists;

        @SerializedName("saves")
        public int saves;

        @SerializedName("skill_rating")
        public List<SkillRating> skillRating;

        @SerializedName("season_reward_level")
        public RocketLeagueStats.SeasonRewardLevel seasonRewardLevel;

        /**
         * The report screen pairs entries between the old and actual snapshots by their name
         * field.
         */
        @SerializedName("playlists_last_season")
        public List<PlaylistLastSeason> playlistsLastSeason;
    }
}
