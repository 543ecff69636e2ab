/*
 * Pairs one HaloStats result with a SimpleUser in an immutable holder. Both are stored as given
 * and returned by the getters.
 */
package com.evnonia.plink.screens.stata.halo;

import com.evnonia.plink.repository.db.SimpleUser;

public class HaloStatsWrapper {

	private final HaloStats stats;
	private final SimpleUser user;

	public HaloStatsWrapper(HaloStats stats, SimpleUser user) {
		this.stats = stats;
		this.user = user;
	}

	public SimpleUser getUser() {
		return user;
	}

	public HaloStats getStats() {
		return stats;
	}

}
