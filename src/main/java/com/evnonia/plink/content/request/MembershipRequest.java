/*
 * Gson body for membership flags. Both are nullable Boolean, so a caller can send only muted or
 * only favorite, and the other key is left out.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class MembershipRequest {
        @SerializedName("muted")
        private Boolean muted;

        @SerializedName("favorite")
        private Boolean favorite;

        public MembershipRequest setMuted(Boolean muted) {
                this.muted = muted;
                return this;
        }

        public MembershipRequest setFavorite(Boolean favorite) {
                this.favorite = favorite;
                return this;
        }
}
