/*
 * Commercial settings for a user. The appsflyer id, advertisement id, poll and discount flags,
 * paywall group and promocode are fixed by the constructor. showRatings and a conversion info map
 * stay mutable and are set through chaining setters.
 */
package com.evnonia.plink.content;

import java.util.Map;

public class CommercialAttributes {
    private final String appsflyerId;
    private final String advertisementId;
    private final boolean needShowPoll;
    private final boolean needShowDiscount;
    private final String paywallGroup;
    private final String promocode;
    private boolean showRatings;
    /**
     * Held and returned by reference as given; null until setConvertionInfo is called.
     */
    private Map<String, Object> convertionInfo;

    /**
     * Argument order matters: the two booleans are poll then discount, and paywallGroup comes
     * before promocode. The strings share a type, so swapping them still compiles.
     */
    public CommercialAttributes(String appsflyerId, String advertisementId, boolean needShowPoll, boolean needShowDiscount, String paywallGroup, String promocode) {
        this.appsflyerId = appsflyerId;
        this.advertisementId = advertisementId;
        this.needShowPoll = needShowPoll;
        this.needShowDiscount = needShowDiscount;
        this.paywallGroup = paywallGroup;
        this.promocode = promocode;
    }

    public CommercialAttributes setShowRatings(boolean showRatings) {
        this.showRatings = showRatings;
        return this;
    }

    public boolean isShowRatings() {
        return showRatings;
    }

    public CommercialAttributes setConvertionInfo(Map<String, Object> convertionInfo) {
        this.convertionInfo = convertionInfo;
        return this;
    }

    public Map<String, Object> getConvertionInfo() {
        return convertionInfo;
    }

    public String getPromocode() {
        return promocode;
    }

    public String getAdvertisementId() {
        return advertisementId;
    }

    public String getAppsflyerId() {
        return appsflyerId;
    }

    public boolean isNeedShowPoll() {
        return needShowPoll;
    }

    public boolean isNeedShowDiscount() {
        return needShowDiscount;
    }

    public String getPaywallGroup() {
        return paywallGroup;
    }
}
