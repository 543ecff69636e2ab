/*
 * Gson-mapped record of one gift sent between two users, holding the gift itself and the creation
 * time.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class GiftTransactionDto {
    @SerializedName("slug") public String slug;
    @SerializedName("to_user") public SimpleUserDto toUser;
    @SerializedName("from_user") public SimpleUserDto fromUser;
    @SerializedName("gift") public GiftDto gift;
    @SerializedName("created") public Date created;
    /**
     * A missing key reads as false.
     */
    @SerializedName("opened") public boolean opened;
}
