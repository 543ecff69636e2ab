/*
 * Gson body sending a list of slugs under the key new_contacts_slugs.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendContactsReq {
	@SerializedName("new_contacts_slugs")
	private final List<String> newContactsSlugs;

	public SendContactsReq(List<String> newContactsSlugs) {
		this.newContactsSlugs = newContactsSlugs;
	}
}
