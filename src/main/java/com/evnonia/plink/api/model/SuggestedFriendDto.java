/*
 * Friend suggestion read by Gson: the suggested UserDto taken from to_user, a slug, and a reason
 * string.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.repository.UserDto;
import com.google.gson.annotations.SerializedName;

public final class SuggestedFriendDto {
    @SerializedName("to_user") public UserDto user;
    @SerializedName("slug") public String slug;
    @SerializedName("reason") public String reason;
}
