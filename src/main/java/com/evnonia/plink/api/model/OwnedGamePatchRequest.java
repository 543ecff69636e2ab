/*
 * Partial update body for an owned game. The boxed Boolean stays null unless it is set, and the
 * setter returns this for chaining.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class OwnedGamePatchRequest {
    @SerializedName("new_matching_enabled") private Boolean newMatchingEnabled;

    public OwnedGamePatchRequest setNewMatchingEnabled(Boolean newMatchingEnabled) {
        this.newMatchingEnabled = newMatchingEnabled;
        return this;
    }
}
