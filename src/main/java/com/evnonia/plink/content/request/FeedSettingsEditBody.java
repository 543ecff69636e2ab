/*
 * Gson body with a reason and a remove flag. new_feed is fixed at true and sent with every
 * instance.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class FeedSettingsEditBody {
        @SerializedName("new_feed")
        private final boolean newFeed = true;

        @SerializedName("reason")
        private final String reason;

        @SerializedName("remove")
        private final boolean remove;

        public FeedSettingsEditBody(String reason, boolean remove) {
                this.reason = reason;
                this.remove = remove;
        }
}
