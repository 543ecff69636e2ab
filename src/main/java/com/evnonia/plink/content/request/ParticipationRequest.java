/*
 * Gson body carrying a campaign slug under the key campaign_slug.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class ParticipationRequest {
        @SerializedName("campaign_slug")
        private String slug;

        public ParticipationRequest(String slug){
                this.slug = slug;
        }
}
