/*
 * Clip model read by Gson. The nested Response and Data classes wrap a clips list of this same
 * class, so a response is read as Response, then data, then clips.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.content.UserGameDto;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XboxClipDto {
    @SerializedName("clip_name") public String clipName;
    @SerializedName("video_link") public String videoLink;
    @SerializedName("thumbnail") public String thumbnail;
    /**
     * Size is read as a long, while duration is read as an int into durationSeconds.
     */
    @SerializedName("video_size") public long videoSize;
    @SerializedName("duration") public int durationSeconds;
    @SerializedName("game") public UserGameDto game;

    public static final class Response {
        @SerializedName("data") public Data data;
    }

    public static final class Data {
        @SerializedName("clips") public List<XboxClipDto> clips;
    }
}
