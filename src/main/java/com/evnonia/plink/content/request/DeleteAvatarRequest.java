/*
 * Same pattern for avatar: a final null field written through NullStringAdapter with nullSafe
 * false.
 */
package com.evnonia.plink.content.request;

import com.evnonia.plink.api.NullStringAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class DeleteAvatarRequest {
        @JsonAdapter(nullSafe = false, value = NullStringAdapter.class)
        @SerializedName("avatar")
        private final String avatar = null;
}
