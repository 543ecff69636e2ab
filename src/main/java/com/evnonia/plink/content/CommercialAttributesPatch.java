/*
 * Outgoing partial update of commercial attributes. Under Gson's default settings, null fields are
 * left out of the JSON, so only values that were set are sent.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CommercialAttributesPatch {
    @SerializedName("appsflyer_id")
    public String appsflyerId;
    @SerializedName("advertisement_id")
    public String advertisementId;
    /**
     * Boolean wrappers let a flag stay unset instead of defaulting to false.
     */
    @SerializedName("need_show_poll")
    public Boolean needShowPoll;
    @SerializedName("show_discount")
    public Boolean showDiscount;
    @SerializedName("ab_paywall_group")
    public String abPaywallGroup;
    @SerializedName("conversion_dict")
    public Map<String, Object> conversionDict;
}
