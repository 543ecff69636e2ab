/*
 * Gson-read promo code model holding an image, a string-to-string map of texts, the code itself,
 * its owner as a SimpleUserDto, and a slug.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PromocodeDto {
    @SerializedName("image") public Image image;
    @SerializedName("texts") public Map<String, String> texts;
    @SerializedName("code") public String code;
    @SerializedName("promocode_owner") public SimpleUserDto owner;
    @SerializedName("slug") public String slug;

    /**
     * Nested under image. The dimensions read as 0 when absent.
     */
    public static final class Image {
        @SerializedName("url") public String url;
        @SerializedName("width") public int width;
        @SerializedName("height") public int height;
    }
}
