/*
 * Per-user game statistics read by Gson, covering totals, recency, an activity score and a
 * play_time_30 block.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.content.UserGameDto;
import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserGameStatsDto {
    @SerializedName("user") public SimpleUserDto user;
    @SerializedName("game") public UserGameDto game;
    @SerializedName("play_time_total") public double totalPlaytime;
    @SerializedName("is_new") public boolean isNew;
    @SerializedName("last_played") public Date lastPlayed;
    @SerializedName("activity_score") public double activityScore;
    /**
     * Initialized here so the block is non-null when the JSON omits play_time_30, because Gson
     * runs field initializers through the implicit no-arg constructor.
     */
    @SerializedName("play_time_30") public Playtime playtime30 = new Playtime();

    public static final class Playtime {
        /**
         * Gson turns the JSON object keys into Integer map keys, and an empty map remains when
         * hours is absent.
         */
        @SerializedName("hours") public Map<Integer, Double> hours = new HashMap<>(0);
        @SerializedName("duration") public double duration = 0;
    }
}
