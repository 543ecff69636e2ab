/*
 * Declares like syncing: syncing likes for the given slugs when absent, reading the slugs saved
 * locally, and loading available likes wrapped in ReceivedData according to an actual flag.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.content.Like;
import com.evnonia.plink.locator.PlinkComponent;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.Set;

public interface ILikesRepository extends PlinkComponent {

    Completable syncLikesIfAbsent(Set<String> slugs);

    Single<Set<String>> getCurrentlySavedSlugs();

    Single<ReceivedData<List<Like>>> getAvailableLikes(boolean actual);

}
