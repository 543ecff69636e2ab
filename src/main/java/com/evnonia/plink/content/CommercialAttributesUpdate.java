/*
 * Mutable, setter-based set of commercial values to change: two identifiers, a conversion info map
 * and two flags. Every field starts null, and the Boolean wrappers let a caller tell an unset flag
 * from an explicit false. Unlike CommercialAttributesPatch, it has no paywall group field.
 */
package com.evnonia.plink.content;

import java.util.Map;

public class CommercialAttributesUpdate {
    private String appsflyerId;
    private String advertisementId;
    private Map<String, Object> convertionInfo;
    private Boolean needShowPoll;
    private Boolean showDiscount;

    /**
     * Stores the map reference as given; a caller's later edits to it show up here.
     */
    public void setConvertionInfo(Map<String, Object> convertionInfo) {
        this.convertionInfo = convertionInfo;
    }

    public Map<String, Object> getConvertionInfo() {
        return convertionInfo;
    }

    public void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }

    public void setAppsflyerId(String appsflyerId) {
        this.appsflyerId = appsflyerId;
    }

    public void setNeedShowPoll(Boolean needShowPoll) {
        this.needShowPoll = needShowPoll;
    }

    public String getAppsflyerId() {
        return appsflyerId;
    }

    public String getAdvertisementId() {
        return advertisementId;
    }

    public Boolean getNeedShowPoll() {
        return needShowPoll;
    }


    public Boolean getShowDiscount() {
        return showDiscount;
    }

    public void setShowDiscount(Boolean showDiscount) {
        this.showDiscount = showDiscount;
    }
}
