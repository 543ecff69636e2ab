/*
 * Gson body for a motto change. With nullSafe false, NullStringAdapter receives a null motto
 * itself instead of Gson's built-in null handling.
 */
package com.evnonia.plink.content.request;

import com.evnonia.plink.api.NullStringAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class ChangeMottoRequest {
        @SerializedName("motto")
        @JsonAdapter(value = NullStringAdapter.class, nullSafe = false)
        private final String motto;

        public ChangeMottoRequest(String motto) {
                this.motto = motto;
        }
}
