/*
 * Gson-read squad member that wraps a single SimpleUserDto under user.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.SerializedName;

public class SquadMemberDto {
    @SerializedName("user") public SimpleUserDto user;
}
