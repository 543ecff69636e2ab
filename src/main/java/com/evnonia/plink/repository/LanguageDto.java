/*
 * Gson-mapped holder for one language, whose public fields bind to JSON keys through
 * @SerializedName, with native_name feeding nativeName.
 */
package com.evnonia.plink.repository;

import com.google.gson.annotations.SerializedName;

public class LanguageDto {

    @SerializedName("slug")
    public String slug;

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName("native_name")
    public String nativeName;
}
