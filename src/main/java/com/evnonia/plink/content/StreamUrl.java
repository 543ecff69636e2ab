/*
 * One stream link entry; its capitalised JSON keys Name and Url sit beside the snake_case video_id
 * and video_link.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public class StreamUrl {

    @SerializedName("Name")
    public String name;

    @SerializedName("Url")
    public String url;

    @SerializedName("video_id")
    public String videoId;

    @SerializedName("video_link")
    public String videoLink;

}
