/*
 * Gson payload for the paywall stats push: a game, a percentile priority and a stats preview,
 * mapped from snake_case JSON keys.
 */
package com.evnonia.plink.services.push;

import com.evnonia.plink.api.model.StatisticsPreviewDto;
import com.evnonia.plink.content.UserGameDto;
import com.google.gson.annotations.SerializedName;

public class SignupStatsDto {
    @SerializedName("game")
    public UserGameDto game;
    @SerializedName("percentile_priority")
    public int percentilePriority;
    @SerializedName("stats_preview")
    public StatisticsPreviewDto.Preview preview;
}
