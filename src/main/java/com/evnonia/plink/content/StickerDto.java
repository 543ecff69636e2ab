/*
 * Gson shape of one sticker with the four values Sticker keeps: slug, group, image and push
 * string.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public class StickerDto {
    @SerializedName("slug")
    public String slug;

    @SerializedName("group")
    public int group;

    @SerializedName("image")
    public String image;

    @SerializedName("push_string")
    public String pushString;
}
