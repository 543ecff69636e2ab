/*
 * Gson body naming a post slug under the key post_slug.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class DislikesRequest {
	@SerializedName("post_slug")
	private final String slug;

	public DislikesRequest(String slug){
		this.slug = slug;
	}
}
