/*
 * Gson-mapped game description that implements Identificable by returning its slug field. Its
 * identity is whatever the "slug" JSON key held, or null if that key was missing.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public class GameDto implements Identificable {
    @SerializedName("logo")
    public String logo;
    @SerializedName("name")
    public String name;
    @SerializedName("picture")
    public String picture;
    @SerializedName("platform")
    public String platform;
    @SerializedName("slug")
    public String slug;
    /**
     * Primitive boolean, so a missing key reads as false; webstats behaves the same way.
     */
    @SerializedName("statistics_available")
    public boolean statisticsAvailable;
    @SerializedName("webstats")
    public boolean webstats;

    @Override
    public String getSlug() {
        return slug;
    }
}
