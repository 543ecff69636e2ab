/*
 * Sends background as null, passing the fixed null value straight to NullStringAdapter because
 * nullSafe is false.
 */
package com.evnonia.plink.content.request;

import com.evnonia.plink.api.NullStringAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class DeleteBackgroundRequest {
        @JsonAdapter(nullSafe = false, value = NullStringAdapter.class)
        @SerializedName("background")
        private final String background = null;
}
