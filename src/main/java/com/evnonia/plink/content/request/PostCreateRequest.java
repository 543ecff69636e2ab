/*
 * Gson body pairing a type string with a PostContentRequest sent under the key game_statistics.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class PostCreateRequest {
	@SerializedName("game_statistics")
	private PostContentRequest content;

	@SerializedName("type")
	private String type;

	public PostCreateRequest(String type, PostContentRequest content) {
		this.type = type;
		this.content = content;
	}
}
