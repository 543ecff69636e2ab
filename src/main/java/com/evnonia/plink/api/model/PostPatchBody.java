/*
 * Partial update body for a post. Each boxed Boolean stays null until its chaining setter is
 * called, so a caller can fill any subset of the two flags.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public final class PostPatchBody {
    @SerializedName("include_in_global_feed") private Boolean includeInGlobalGeed;
    @SerializedName("show_comments") private Boolean showComments;

    public PostPatchBody setShowComments(Boolean showComments) {
        this.showComments = showComments;
        return this;
    }

    public PostPatchBody setIncludeInGlobalGeed(Boolean includeInGlobalGeed) {
        this.includeInGlobalGeed = includeInGlobalGeed;
        return this;
    }
}
