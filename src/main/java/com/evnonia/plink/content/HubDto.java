/*
 * Gson maps the JSON keys named in @SerializedName onto these public fields, so
 * has_tier_leaderboard becomes hasLeaderboard. A key missing from the JSON leaves its field at the
 * Java default: null, 0 or false.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HubDto {

    @SerializedName("name")
    public String name;

    @SerializedName("squads_count")
    public int squadsCount;
    @SerializedName("streams_count")
    public int streamsCount;
    @SerializedName("users_count")
    public int usersCount;

    @SerializedName("slug")
    public String slug;

    @SerializedName("picture")
    public String picture;

    @SerializedName("games")
    public List<String> games;

    @SerializedName("has_tier_leaderboard")
    public boolean hasLeaderboard;

    @SerializedName("service")
    public boolean service;

    @SerializedName("recently_played")
    public boolean recentlyPlayed;

    @SerializedName("logo")
    public String logo;
}
