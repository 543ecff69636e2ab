/*
 * Read-only Gson model of three strings: user, user_token and slug, each null when its key is
 * missing.
 */
package com.evnonia.plink.content.response;

import com.google.gson.annotations.SerializedName;

public class AttachDesktopRes {
  @SerializedName("user")
  private String user;
  /**
   * Maps the JSON key user_token onto the camel-case field.
   */
  @SerializedName("user_token")
  private String userToken;
  @SerializedName("slug")
  private String slug;

  public String getUser() {
    return user;
  }

  public String getUserToken() {
    return userToken;
  }

  public String getSlug() {
    return slug;
  }
}
