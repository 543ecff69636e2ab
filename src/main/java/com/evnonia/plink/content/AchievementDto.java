/*
 * Gson-mapped achievement entry whose icon, group, title and value are all kept as strings.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public class AchievementDto {
  @SerializedName("icon") public String icon;
  @SerializedName("group") public String group;
  @SerializedName("title") public String title;
  @SerializedName("value") public String value;
}
