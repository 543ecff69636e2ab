/*
 * Gson request body for account changes, built with chained setters. Fields left unset stay null,
 * and Gson omits null fields by default.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class AccountReq {

        @SerializedName("username")
        private String username;

        @SerializedName("json_preferences")
        private JsonPreferences preferences;

        public AccountReq setUsername(String username) {
                this.username = username;

                return this;
        }

        public AccountReq setPreferences(JsonPreferences preferences) {
                this.preferences = preferences;

                return this;
        }

        /**
         * Nested object sent under json_preferences; it carries only the new_channel_id value.
         */
        public static class JsonPreferences {
                @SerializedName("new_channel_id")
                private String newChannelId;

                public JsonPreferences(String newChannelId) {
                        this.newChannelId = newChannelId;
                }
        }
}
