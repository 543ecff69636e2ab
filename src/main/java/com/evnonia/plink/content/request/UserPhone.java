package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the phone sign-in: the phone alone asks for a code, the phone with the code
 * activates it.
 */
public class UserPhone {

    @SerializedName("phone")
    private final String phone;

    @SerializedName("code")
    private final String code;

    public UserPhone(String phone) {
        this(phone, null);
    }

    public UserPhone(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
