/*
 * Gson target for extra content: button text, a stream, an Android-specific ad URL, a general ad
 * URL and a sponsor name.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public class OtherContentDto {
    @SerializedName(value = "button_text")
    public String text;

    @SerializedName("ad_url_android")
    public String adUrlAndroid;

    @SerializedName("stream")
    public StreamDto stream;

    @SerializedName("ad_url")
    public String adUrl;

    @SerializedName("sponsored_by")
    public String sponsoredBy;
}
