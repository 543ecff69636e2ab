/*
 * Immutable list row that pairs a non-null user with whether that user is already added; the
 * members adapter reads the flag to choose between the add and remove buttons.
 */
package com.evnonia.plink.screens.squad;

import androidx.annotation.NonNull;

import com.evnonia.plink.repository.db.SimpleUser;

public class CreateSquadMemberItem implements AbsCreateSquadMembersItem {

	@NonNull
	private final SimpleUser user;
	private final boolean added;

	public CreateSquadMemberItem(@NonNull SimpleUser user, boolean added) {
		this.user = user;
		this.added = added;
	}

	@NonNull
	public SimpleUser getUser() {
		return user;
	}

	public boolean isAdded() {
		return added;
	}
}
