/*
 * Gson-read video model: thumbnail and video URLs, a fractional duration, and integer width and
 * height.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class VideoDto {
    @SerializedName("thumbnail") public String thumbnail;
    @SerializedName("url") public String url;
    @SerializedName("duration") public double duration;
    @SerializedName("width") public int width;
    @SerializedName("height") public int height;
}
