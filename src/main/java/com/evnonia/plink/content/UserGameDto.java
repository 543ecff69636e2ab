/*
 * Gson mapping of a game attached to a user, identified by its slug, with feature flags and an
 * optional nested StatsRelatedGameDto. has_filters lands in filtersAvailable; absent flags read
 * false and absent counts 0.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public class UserGameDto implements Identificable {
    @SerializedName("slug")
    public String slug;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("picture")
    public String picture;

    @SerializedName("logo")
    public String logo;

    @SerializedName("statistics_available")
    public boolean statisticsAvailable;

    @SerializedName("matching_enabled")
    public boolean matchingEnabled;

    @SerializedName("has_filters")
    public boolean filtersAvailable;

    @SerializedName("webstats")
    public boolean webstats;

    @SerializedName("platform")
    public String platform;

    /**
     * Null when stats_related_game is missing from the JSON.
     */
    @SerializedName("stats_related_game")
    public StatsRelatedGameDto statsRelatedGameDto;

    @SerializedName("in_game_status")
    public String inGameStatus;

    @SerializedName("prediction_enabled")
    public boolean predictionEnabled;

    @SerializedName("liked_matches")
    public int likedMatches;

    @Override
    public String getSlug() {
        return slug;
    }

    /**
     * Subset of the outer fields: slug, name, webstats and platform under the same keys.
     */
    public static final class StatsRelatedGameDto {

        @SerializedName("slug")
        public String slug;

        @SerializedName("name")
        public String name;

        @SerializedName("webstats")
        public boolean webstats;

        @SerializedName("platform")
        public String platform;
    }
}
