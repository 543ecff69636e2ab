/*
 * Gson-mapped block with an image, content text and a nested object read from the other_content
 * key.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

public class AdvInfoDto {
  @SerializedName("image") public String image;
  @SerializedName("content") public String content;
  @SerializedName("other_content") public OtherContentDto otherContent;
}
