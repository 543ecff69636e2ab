package com.evnonia.plink.content.response;

import com.google.gson.annotations.SerializedName;

/**
 * Only the new post's slug is read; it is null if absent.
 */
public class PostCreateResponse {
  @SerializedName("slug")
  private String slug;

  public String getSlug() {
    return slug;
  }
}
