/*
 * Gson body for editing personal link, region and tag through chained setters. Unset fields stay
 * null and are left out of default Gson output.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class ChangeUserRequest {
        @SerializedName("personal_link")
        private String personalLink;

        @SerializedName("region")
        private String region;

        /**
         * The tag field is sent under the key new_username_code.
         */
        @SerializedName("new_username_code")
        private String tag;

        public ChangeUserRequest setRegion(String region) {
                this.region = region;

                return this;
        }

        public ChangeUserRequest setPersonalLink(String personalLink) {
                this.personalLink = personalLink;

                return this;
        }

        public ChangeUserRequest setTag(String tag) {
                this.tag = tag;

                return this;
        }
}
