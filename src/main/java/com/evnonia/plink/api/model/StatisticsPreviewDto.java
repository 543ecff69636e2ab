/*
 * Statistics preview read by Gson: an image and text pair nested under stats_preview, plus the
 * UserGameDto it belongs to.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.content.UserGameDto;
import com.google.gson.annotations.SerializedName;

public class StatisticsPreviewDto {
    @SerializedName("stats_preview") public Preview preview;
    @SerializedName("game") public UserGameDto game;

    public static final class Preview {
        @SerializedName("image") public String image;
        @SerializedName("text") public String text;
    }
}
