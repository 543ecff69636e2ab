/*
 * Gson-mapped pair of a level number and its progress value.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public class Level {
    @SerializedName("level")
    public int level;

    @SerializedName("progress")
    public double progress;
}
