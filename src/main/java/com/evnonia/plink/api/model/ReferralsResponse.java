/*
 * Referral summary read by Gson: the referred users, three per-tier integer counts, the gifts left
 * and a referral code. Counts that are absent read as 0.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.repository.SimpleUserDto;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferralsResponse {
    @SerializedName("referrals") public List<SimpleUserDto> referrals;
    @SerializedName("tier_1") public int tier1Users;
    @SerializedName("tier_2") public int tier2Users;
    @SerializedName("tier_3") public int tier3Users;
    @SerializedName("gifts_left") public int giftsLeft;
    @SerializedName("referral_code") public String referralCode;
}
