/*
 * Partial profile update body filled through setters, where any field never set stays null. Frame,
 * birth date and country code are wrapped in OptionalString and serialized through
 * OptionalStringAdapter, while the other fields are plain values or a list. Only setFrame returns
 * this for chaining; the other setters return nothing.
 */
package com.evnonia.plink.api.model;

import com.evnonia.plink.api.OptionalStringAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileUpdateRequest {
    @JsonAdapter(OptionalStringAdapter.class)
    @SerializedName("new_chosen_frame") private OptionalString frame;
    @JsonAdapter(OptionalStringAdapter.class)
    @SerializedName("birth_date") private OptionalString birthDate;
    @JsonAdapter(OptionalStringAdapter.class)
    @SerializedName("new_country_code") private OptionalString newCountryCode;
    @SerializedName("new_languages") private List<String> newLanguages;
    @SerializedName("gender") private String gender;
    @SerializedName("communication_type") private String communicationType;
    @SerializedName("new_campaign") private String newCampaign;
    @SerializedName("username") private String username;

    /**
     * Wraps even a null argument, so the field becomes a non-null wrapper holding null instead of
     * staying unset. setBirthDate and setNewCountryCode behave the same way.
     */
    public ProfileUpdateRequest setFrame(String frame) {
        this.frame = new OptionalString(frame);
        return this;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = new OptionalString(birthDate);
    }

    public void setNewCountryCode(String newCountryCode) {
        this.newCountryCode = new OptionalString(newCountryCode);
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up here.
     */
    public void setNewLanguages(List<String> newLanguages) {
        this.newLanguages = newLanguages;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCommunicationType(String communicationType) {
        this.communicationType = communicationType;
    }

    public void setNewCampaign(String newCampaign) {
        this.newCampaign = newCampaign;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
