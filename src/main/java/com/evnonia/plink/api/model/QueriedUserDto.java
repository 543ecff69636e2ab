/*
 * Gson-read user state holding a post_ban date and a count of unread success matchings.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class QueriedUserDto {
    @SerializedName("post_ban") public Date postBan;
    @SerializedName("unread_success_matching_count") public int unreadSuccessMatchingCount;
}
