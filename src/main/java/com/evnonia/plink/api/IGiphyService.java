/*
 * Retrofit declarations for Giphy's trending and search endpoints, each returning a GiphyResponse;
 * the API key, page limit and offset, rating and language all go in the query string.
 */
package com.evnonia.plink.api;

import com.evnonia.plink.api.model.GiphyResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Api from Giphy
 */
public interface IGiphyService {

    @GET("v1/gifs/trending")
    Single<GiphyResponse> trending(@Query("api_key") String apiKey,
                                   @Query("limit") int limit,
                                   @Query("offset") int offset,
                                   @Query("rating")String rating,
                                   @Query("lang")String lang);

    /**
     * seacrh adds the search text as q; its other parameters match trending.
     */
    @SuppressWarnings("SpellCheckingInspection")
    @GET("v1/gifs/search")
    Single<GiphyResponse> seacrh(@Query("api_key") String apiKey,
                                   @Query("q") String query,
                                   @Query("limit") int limit,
                                   @Query("offset") int offset,
                                   @Query("rating")String rating,
                                   @Query("lang")String lang);

}
