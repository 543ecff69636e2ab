/*
 * User DTO extended with the found_by list, which Gson fills from the JSON key found_by.
 */
package com.evnonia.plink.repository;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FoundUserDto extends UserDto {
    @SerializedName("found_by")
    public List<String> foundBy;
}
