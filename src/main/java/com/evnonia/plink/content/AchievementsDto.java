/*
 * Gson-mapped pair of a nested game object and a slug.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public class AchievementsDto {
  @SerializedName("game") public GameDto game;
  @SerializedName("slug") public String slug;
}
