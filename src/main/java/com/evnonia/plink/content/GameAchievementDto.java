/*
 * Gson-mapped achievement entry; havePercent is a primitive double, so it reads 0 when the JSON
 * omits it, and the string fields read null.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public class GameAchievementDto {
    @SerializedName("description")
    public String description;
    @SerializedName("game")
    public String game;
    @SerializedName("have_percent")
    public double havePercent;
    @SerializedName("image")
    public String image;
    @SerializedName("name")
    public String name;
    @SerializedName("trophy")
    public String trophy;
}
