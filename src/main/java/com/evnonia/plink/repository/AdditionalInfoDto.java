/*
 * Gson-mapped response that holds per-platform user counts and a list of popular users under the
 * platforms and blogers keys.
 */
package com.evnonia.plink.repository;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AdditionalInfoDto {

    @SerializedName("platforms")
    public List<PlatformUserCountDto> platforms;

    @SerializedName("blogers")
    public List<PopularUserDto> blogers;
}
