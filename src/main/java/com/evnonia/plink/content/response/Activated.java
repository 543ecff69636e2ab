/*
 * Gson model carrying a slug and a token, both null when absent from the JSON.
 */
package com.evnonia.plink.content.response;

import com.google.gson.annotations.SerializedName;

public class Activated {
  @SerializedName("slug")
  public String slug;
  @SerializedName("token")
  public String token;
}
