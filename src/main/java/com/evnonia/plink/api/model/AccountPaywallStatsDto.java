/*
 * Gson-mapped paywall statistics: a game, the achievements chosen for display, and the current and
 * maximum score for that game.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.content.AchievementDto;
import com.evnonia.plink.content.UserGameDto;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountPaywallStatsDto {
    /**
     * Missing int keys read as 0.
     */
    @SerializedName("percentile_priority") public int percentilePriority;
    @SerializedName("xbox_current_game_score") public int xboxCurrentGameScore;
    @SerializedName("xbox_max_game_score") public int xboxMaxGameScore;
    @SerializedName("game") public UserGameDto game;
    @SerializedName("matching_display_json") public List<AchievementDto> matchingDisplayJson;
}
