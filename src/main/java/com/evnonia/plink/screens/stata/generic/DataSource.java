/*
 * Supplies one user's stats for one game as a Single; GenericStatsPresenter calls it with its two
 * repositories, the user slug and the game slug.
 */
package com.evnonia.plink.screens.stata.generic;

import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.IUsersRepository;

import io.reactivex.Single;

public interface DataSource<T> {
    Single<T> getStats(IGamesRepository repo, IUsersRepository uset, String userSlug, String gameSlug);
}
