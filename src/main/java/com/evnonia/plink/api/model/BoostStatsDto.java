/*
 * Gson-mapped boost results: a multiplier, avatar strings, and counts of matches and likes.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BoostStatsDto {

    @SerializedName("multiplier") public double multiplier;

    @SerializedName("avatars") public List<String> avatars;
    @SerializedName("matches") public int matches;
    @SerializedName("likes") public int likes;

}
