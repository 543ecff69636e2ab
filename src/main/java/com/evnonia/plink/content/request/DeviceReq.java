package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that registers the device's push token.
 */
public class DeviceReq {

    @SerializedName("registration_id")
    private final String registrationId;

    public DeviceReq(String registrationId) {
        this.registrationId = registrationId;
    }
}
