/*
 * Immutable pair of an answer id, which the presenter logs and branches on, and the string
 * resource that is shown.
 */
package com.evnonia.plink.screens.pro.poll;

public final class Answer {
	private final String id;
	private final int stringResource;

	public Answer(String id, int stringResource) {
		this.id = id;
		this.stringResource = stringResource;
	}

	public String getId() {
		return id;
	}

	public int getStringResource() {
		return stringResource;
	}
}
