/*
 * Fetches GIFs from the Giphy web service through IGiphyService and turns each response into a
 * list of Giphy view models. trending and search differ only in the service call and the query
 * argument. Both pass response.data through OtherUtils.listEmptyIfNull and then map every GiphyDto
 * with the private map helpers.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.api.IGiphyService;
import com.evnonia.plink.api.model.GiphyDto;
import com.evnonia.plink.content.viewmodels.Giphy;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.utils.OtherUtils;

import io.reactivex.Single;

import java.util.List;

public class GiphyRepository implements IGiphyRepository {

    /**
     * Sent as the first argument of both service calls, ahead of the paging values.
     */
    private static final String API_KEY = "YOUR_GIPHY_API_KEY";
    private final IGiphyService service;

    /**
     * The constructor is package-private, so only code in the repository package can build this
     * class and supply its service.
     */
    GiphyRepository(IGiphyService service) {
        this.service = service;
    }

    @Override
    public Single<List<Giphy>> trending(int limit, int offset) {
        return service.trending(API_KEY, limit, offset, "R", "en")
                .map(response ->
                        MapUtil.mapAll(
                        OtherUtils.listEmptyIfNull(response.data, false),
                        GiphyRepository::map
                ));
    }

    @Override
    public Single<List<Giphy>> search(String query, int limit, int offset) {
        // Same shape as trending, with the query string placed between the key and the paging
        // arguments.
        return service.seacrh(API_KEY, query, limit, offset, "R", "en")
                .map(response ->
                        MapUtil.mapAll(
                                OtherUtils.listEmptyIfNull(response.data, false),
                                GiphyRepository::map
                        ));
    }

    /**
     * Passes the fixed-width rendition first and the fixed-height rendition second.
     */
    private static Giphy map(GiphyDto dto) {
        return new Giphy(
                map(dto.images.fixedWidth), map(dto.images.fixedHeight)
        );
    }

    private static Giphy.Size map(GiphyDto.Size size) {
        // Copies four fields in the order width, height, url, mp4.
        return new Giphy.Size(size.width, size.height, size.url, size.mp4);
    }
}
