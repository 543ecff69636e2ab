/*
 * Gson fills these fields from JSON, mapping image_width, image_height and is_adult to width,
 * height and adult. Absent keys leave 0, false or null.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public class Image {
    @SerializedName("image")
    public String image;
    @SerializedName("slug")
    public String slug;
    @SerializedName("image_width")
    public int width;
    @SerializedName("image_height")
    public int height;
    @SerializedName("is_adult")
    public boolean adult;
}
