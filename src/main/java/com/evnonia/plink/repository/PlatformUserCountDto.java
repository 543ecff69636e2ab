/*
 * Gson model of one platform entry with a user count and its display fields: icon, name, category
 * and title. A missing count stays 0.
 */
package com.evnonia.plink.repository;

import com.google.gson.annotations.SerializedName;

public final class PlatformUserCountDto {

    @SerializedName("platform")
    public String platform;

    @SerializedName("count")
    public int count;

    @SerializedName("icon")
    public String icon;

    @SerializedName("name")
    public String name;

    @SerializedName("category")
    public String category;

    @SerializedName("title")
    public String title;
}
