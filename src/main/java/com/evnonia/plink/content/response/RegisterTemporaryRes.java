/*
 * Final Gson model combining a token, a UserDto from user and an AdditionalInfoDto read from
 * additional_info.
 */
package com.evnonia.plink.content.response;

import com.evnonia.plink.repository.AdditionalInfoDto;
import com.evnonia.plink.repository.UserDto;
import com.google.gson.annotations.SerializedName;

public final class RegisterTemporaryRes {
    @SerializedName("token")
    public String token;
    @SerializedName("additional_info")
    public AdditionalInfoDto additionalInfo;
    @SerializedName("user")
    public UserDto user;
}
