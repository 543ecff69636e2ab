/*
 * Gson model of three counts: likes, matches and subscribers, each 0 when absent.
 */
package com.evnonia.plink.repository;

import com.google.gson.annotations.SerializedName;

public class PremiumStatsDto {

    @SerializedName("likes")
    public int likes;
    @SerializedName("matches")
    public int matches;
    @SerializedName("subscribers")
    public int subscribers;
}
