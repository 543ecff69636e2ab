/*
 * Gson model of a list of choices, each pairing a value with its display name.
 */
package com.evnonia.plink.repository;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class OptionsDto {

    @SerializedName("choices")
    public List<KeyValueDto> choices;

    public static final class KeyValueDto {

        @SerializedName("value")
        public String value;

        @SerializedName("display_name")
        public String name;
    }
}
