/*
 * Fetches pages of Giphy GIFs, either trending or matching a query, using limit and offset paging.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.content.viewmodels.Giphy;

import io.reactivex.Single;

import java.util.List;

public interface IGiphyRepository {

    Single<List<Giphy>> trending(int limit, int offset);

    Single<List<Giphy>> search(String query, int limit, int offset);
}
