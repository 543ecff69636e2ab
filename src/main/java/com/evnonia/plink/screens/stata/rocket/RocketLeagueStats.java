/*
 * Gson model of the statistics response: top-level lifetime totals and profile fields, plus nested
 * lists of matches, last-season playlists and per-mode skill ratings. @SerializedName maps the
 * snake_case JSON keys onto the fields. Gson leaves absent fields at their defaults (0, false or
 * null), which is why the fragment checks lists with nonEmpty and lastMatch for null before
 * building items.
 */
package com.evnonia.plink.screens.stata.rocket;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class RocketLeagueStats {

    @SerializedName("assists")
    public int assists;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("goal_shot_ratio")
    public double goalShotRatio;
    @SerializedName("goals")
    public int goals;
    @SerializedName("last_match")
    public Match lastMatch;
    @SerializedName("mvps")
    public int mvps;
    @SerializedName("platform")
    public String platform;
    @SerializedName("playlists_last_season")
    public List<Season> playlistsLastSeason;
    @SerializedName("recent_matches")
    public List<Match> recentMatches;
    @SerializedName("saves")
    public int saves;
    @SerializedName("season_reward_level")
    public SeasonRewardLevel seasonRewardLevel;
    @SerializedName("shots")
    public int shots;
    @SerializedName("username")
    public String username;
    @SerializedName("wins")
    public int wins;
    @SerializedName("skill_rating")
    public List<SkillRating> skillRating;
    /**
     * Controls the compare button; when absent it stays false and the button is hidden.
     */
    @SerializedName("comparison_available")
    public boolean comparisonAvailable;

    /**
     * The fragment shows a match only when date is non-empty; date stays plain text here, unlike
     * Mmr.date.
     */
    public static final class Match {
        @SerializedName("assists")
        public int assists;
        @SerializedName("date")
        public String date;
        @SerializedName("division")
        public String division;
        @SerializedName("goal_shot_ratio")
        public double goalShotRatio;
        @SerializedName("goals")
        public int goals;
        @SerializedName("playlist")
        public String playlist;
        @SerializedName("rank_image")
        public String rankImage;
        @SerializedName("rating")
        public int rating;
        @SerializedName("rating_delta")
        public int ratingDelta;
        @SerializedName("result")
        public String result;
        @SerializedName("result_ru")
        public String resultRu;
        @SerializedName("saves")
        public int saves;
        @SerializedName("shots")
        public int shots;
    }

    /**
     * Used both for playlistsLastSeason and for each rating's playlistsSeasons rows.
     */
    public static final class Season {
        @SerializedName("division")
        public String division;
        @SerializedName("id")
        public String id;
        @SerializedName("matches_played")
        public int matchesPlayed;
        @SerializedName("name")
        public String name;
        @SerializedName("rank_image")
        public String rankImage;
        @SerializedName("rank_level")
        public String rankLevel;
        @SerializedName("rating")
        public int rating;
        @SerializedName("season")
        public int season;
        @SerializedName("top")
        public double top;
    }

    public static final class SeasonRewardLevel {
        @SerializedName("image")
        public String image;
        @SerializedName("level")
        public String level;
        @SerializedName("top")
        public double top;
    }

    /**
     * Rating history entry within a SkillRating; date is parsed into a Date by Gson, so a value
     * Gson cannot parse fails deserialization.
     */
    public static final class Mmr {
        @SerializedName("date")
        public Date date;
        @SerializedName("division")
        public String division;
        @SerializedName("rank_level")
        public String rankLevel;
        @SerializedName("rating")
        public int rating;
    }

    /**
     * One entry per mode: id is the key the fragment uses for mode selection, and name is the
     * label in the mode menu.
     */
    public static final class SkillRating {
        @SerializedName("division")
        public String division;
        @SerializedName("id")
        public String id;
        @SerializedName("matches_played")
        public int matchesPlayed;
        @SerializedName("mmr")
        public List<Mmr> mmr;
        @SerializedName("name")
        public String name;
        @SerializedName("playlists_seasons")
        public List<Season> playlistsSeasons;
        @SerializedName("rank_image")
        public String rankImage;
        @SerializedName("rank_level")
        public String rankLevel;
        @SerializedName("rating")
        public int rating;
    }
}
