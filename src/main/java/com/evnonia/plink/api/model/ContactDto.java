/*
 * Gson-mapped contact: a user paired with a playtime value.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.SerializedName;

public class ContactDto {

    @SerializedName("user") public SimpleUserDto user;
    @SerializedName("playtime") public double playtime;

}
