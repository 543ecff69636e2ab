/*
 * Gson-read response holding a group string and an integer squad_creation value.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

public class Paywall {
    @SerializedName("group") public String group;
    @SerializedName("squad_creation") public int squadCreation;
}
