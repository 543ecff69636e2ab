/*
 * Gson-mapped country with its code and name from JSON.
 */
package com.evnonia.plink.repository;

import com.google.gson.annotations.SerializedName;

public final class CountryDto {

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;
}
