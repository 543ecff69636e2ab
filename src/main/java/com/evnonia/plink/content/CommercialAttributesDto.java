/*
 * Gson form of commercial attributes as read from the server, using snake_case keys. Its primitive
 * booleans default to false when a key is absent.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CommercialAttributesDto {
    @SerializedName("appsflyer_id")
    public String appsflyerId;
    @SerializedName("advertisement_id")
    public String advertisementId;
    /**
     * Read from used_promo_code, not a key named promocode.
     */
    @SerializedName("used_promo_code")
    public String promocode;
    @SerializedName("need_show_poll")
    public boolean needShowPoll;
    @SerializedName("show_discount")
    public boolean showDiscount;
    @SerializedName("show_ratings")
    public boolean showRatings;
    @SerializedName("fbp_id")
    public String fbpId;
    @SerializedName("fbc_id")
    public String fbcId;
    /**
     * Read from paywall_group, while CommercialAttributesPatch sends ab_paywall_group.
     */
    @SerializedName("paywall_group")
    public String paywallGroup;
    @SerializedName("conversion_dict")
    public Map<String, Object> conversionDict;
}
