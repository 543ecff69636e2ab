/*
 * Request body that names the squad members to add by slug, with an optional muted flag.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddSquadMemberRequest {

    @SerializedName("member_slugs")
    private final List<String> slugs;

    /**
     * Stays null unless setMuted is called after construction.
     */
    @SerializedName("muted")
    private Boolean muted;

    public AddSquadMemberRequest(List<String> slugs) {
        this.slugs = slugs;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }
}
