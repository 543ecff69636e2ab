/*
 * Gson-mapped Giphy item: an id and two renditions, one at fixed width and one at fixed height.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class GiphyDto {

    @SerializedName("id") public String id;

    @SerializedName("images") public Images images;

    public static final class Images {
        @SerializedName("fixed_width") public Size fixedWidth;

        @SerializedName("fixed_height") public Size fixedHeight;
    }

    /**
     * One rendition: a url, mp4 and webp links, and its pixel width and height; both fixed
     * renditions use this type.
     */
    public static final class Size {
        @SerializedName("url") public String url;
        @SerializedName("mp4") public String mp4;
        @SerializedName("webp") public String webp;
        @SerializedName("width") public int width;
        @SerializedName("height") public int height;
    }
}
