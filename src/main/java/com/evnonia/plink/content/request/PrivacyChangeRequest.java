/*
 * Gson body holding one SettingsRequest that is created eagerly. Callers fill its public fields
 * directly, and settings is never null.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class PrivacyChangeRequest {

        @SerializedName("settings")
        public final SettingsRequest settings = new SettingsRequest();

        /**
         * Fields left null are omitted from default Gson output, so a request can change only the
         * settings a caller sets.
         */
        public static class SettingsRequest {
                @SerializedName("who_can_message")
                public String whoCanMessage;

                @SerializedName("who_can_call")
                public String whoCanCall;

                @SerializedName("who_can_mention")
                public String whoCanMention;

                @SerializedName("who_can_invite_to_squad")
                public String whoCanInviteToSquad;

                @SerializedName("disable_matching_message")
                public Boolean disableMatchingMessage;
        }
}
