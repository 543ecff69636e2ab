/*
 * Read-only Gson model pairing a PostDto with a slug; Gson fills the private fields by reflection,
 * so no setters are needed.
 */
package com.evnonia.plink.content.response;

import com.evnonia.plink.content.PostDto;
import com.google.gson.annotations.SerializedName;

public class AddLikeResponse {
  @SerializedName("post")
  private PostDto post;
  @SerializedName("slug")
  private String slug;

  public String getSlug() {
    return slug;
  }

  public PostDto getPost() {
    return post;
  }
}
