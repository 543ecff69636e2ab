/*
 * Gson-mapped desktop entry with slug, alias and online flag.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class DesktopDto {

    @SerializedName("slug") public String slug;
    @SerializedName("alias") public String alias;
    @SerializedName("online") public boolean online;

}
