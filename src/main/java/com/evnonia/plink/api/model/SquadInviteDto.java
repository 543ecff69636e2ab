/*
 * Gson-read invite holding a URL and the SquadDto it refers to.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.content.SquadDto;
import com.google.gson.annotations.SerializedName;

public class SquadInviteDto {
    @SerializedName("url") public String url;
    @SerializedName("squad") public SquadDto squad;
}
