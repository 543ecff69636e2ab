/*
 * Immutable promo code request. The dev flag has a constant initializer, so every instance sends
 * true.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class PromocodeApplyRequest {
    @SerializedName("code") private final String code;
    @SerializedName("dev") private final boolean dev = true;

    public PromocodeApplyRequest(String code) {
        this.code = code;
    }
}
