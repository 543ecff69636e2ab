/*
 * Immutable body that sends one code under the referral_code key.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class ReferralApplyBody {
    @SerializedName("referral_code") public final String code;

    public ReferralApplyBody(String code) {
        this.code = code;
    }
}
