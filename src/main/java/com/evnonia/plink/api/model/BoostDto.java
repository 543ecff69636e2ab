/*
 * Gson-mapped boost record with its slug, game, creation and end times, and whether its stats have
 * been seen.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class BoostDto {

    @SerializedName("slug") public String slug;
    @SerializedName("created") public Date created;
    @SerializedName("end_date") public Date endDate;
    @SerializedName("game") public String game;

    @SerializedName("stats_seen") public boolean statsSeen;

}
