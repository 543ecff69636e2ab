/*
 * Gson-mapped page of a game's achievements with total and unlocked counts.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameAchievementsResponse {

    @SerializedName("total_achivs") public int totalAchivs;
    @SerializedName("unlocked") public int unlocked;
    @SerializedName("results") public List<UnlockedAchievementDto> results;
}
