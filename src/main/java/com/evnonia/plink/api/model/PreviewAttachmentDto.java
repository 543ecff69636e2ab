/*
 * Preview attachment that pairs a service provider name with an info object of MP4 and GIF URLs
 * and dimensions.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public final class PreviewAttachmentDto {
    @SerializedName("service_provider") public String serviceProvider;
    @SerializedName("info") public Info info;

    /**
     * Width and height stay 0 when the JSON omits them.
     */
    public static final class Info {
        @SerializedName("url_mp4") public String urlMp4;
        @SerializedName("url_gif") public String urlGif;
        @SerializedName("width") public int width;
        @SerializedName("height") public int height;
    }
}
