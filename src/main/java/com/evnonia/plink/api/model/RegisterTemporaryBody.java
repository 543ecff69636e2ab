/*
 * Immutable body carrying the system languages as a single string under system_languages.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class RegisterTemporaryBody {
    @SerializedName("system_languages") private final String systemLanguages;

    public RegisterTemporaryBody(String systemLanguages) {
        this.systemLanguages = systemLanguages;
    }
}
