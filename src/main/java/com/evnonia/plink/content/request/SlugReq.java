/*
 * Gson body carrying one slug under the key slug.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class SlugReq {
	@SerializedName("slug")
	private String slug;

	public SlugReq(String slug){
		this.slug = slug;
	}
}
