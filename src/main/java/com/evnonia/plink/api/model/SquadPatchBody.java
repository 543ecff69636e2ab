/*
 * Patch body with one boxed flag, which stays null unless assigned.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class SquadPatchBody {
    @SerializedName("include_in_hubs") public Boolean includeInHubs;
}
