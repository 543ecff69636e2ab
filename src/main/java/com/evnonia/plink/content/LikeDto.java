/*
 * Gson target for a like: its slug and its owning user.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.SerializedName;

public class LikeDto {
    @SerializedName("slug") public String slug;
    @SerializedName("owner") public SimpleUserDto owner;
}
