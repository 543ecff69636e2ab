/*
 * Gson body that sends the active flag under the key is_active.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class BanUserRequest {
        @SerializedName("is_active")
        private boolean isActive;

        public BanUserRequest(boolean isActive){
                this.isActive = isActive;
        }
}
