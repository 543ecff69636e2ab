/*
 * Gson body whose only field, favorite, defaults to false until setFavorite changes it.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class ContactRequest {

	@SerializedName("favorite")
	private boolean favorite;

	public ContactRequest(){

	}

	public ContactRequest setFavorite(boolean favorite) {
		this.favorite = favorite;

		return this;
	}
}
