/*
 * Helpers that drive a Pager to fetch paged results. getAllPagesObservable streams pages one after
 * another from a start page, while getAllPages2, getAllPages and getCount read page 1 first, use
 * its total page count to request the remaining pages together, and merge results in page order.
 * Page numbers run from 1 to the reported total.
 */
package com.evnonia.plink.api;

import com.evnonia.plink.content.response.BasePageResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities for api
 */
public class ApiUtils {

    private ApiUtils() {

    }

    public static <T> Observable<BasePageResponse<T>> getAllPagesObservable(
            Pager<T> pager, int pageSize, int startPage) {
        return pager.getPage(startPage, pageSize).toObservable()
                .flatMap(response -> {
                    Observable<BasePageResponse<T>> responseObs =
                            Observable.just(response);
                    // Example: startPage 3 with totalPages 3 gives 3 < 4, so only the page already
                    // read is emitted; with totalPages 5, pages 4 and 5 follow.
                    if (response.getTotalPages() < (startPage + 1)) {
                        return responseObs; // we read all pages
                    }

                    List<Observable<BasePageResponse<T>>> multiSend = new ArrayList<>(
                            response.getTotalPages()
                    );
                    multiSend.add(responseObs);

                    for (int i = startPage + 1; i <= response.getTotalPages(); i++) {
                        multiSend.add(pager.getPage(i, pageSize).toObservable());
                    }

                    // concat subscribes to each page only after the previous one completes, so
                    // requests run one at a time and pages come out in order.
                    return Observable.concat(multiSend);
                });

    }


    /**
     * Reads all pages async and join them into one List
     */
    public static <T> Single<List<T>> getAllPages(Pager<T> pager, int pageSize) {
        // Makes the same requests as getAllPages2 and drops the first-page metadata.
        return getAllPages2(pager, pageSize).map(AllPagesResponse::getData);
    }

    /**
     * Reads all pages async and join them into one List
     * Also provides information from first page
     */
    public static <T> Single<AllPagesResponse<T>> getAllPages2(Pager<T> pager, int pageSize) {
        return pager.getPage(1, pageSize)
                .flatMap(response -> {
                    final int count = response.getCount();
                    final List<T> results = response.getResults();
                    if (response.getTotalPages() == 1) { // we read all pages
                        return Single.just(new AllPagesResponse<>(results, response));
                    }

                    List<Single<BasePageResponse<T>>> multiSend = new ArrayList<>(
                            response.getTotalPages()
                    );

                    for (int i = 2; i <= response.getTotalPages(); i++) {
                        multiSend.add(pager.getPage(i, pageSize));
                    }

                    // zip subscribes to every page at once and emits only when all succeed, so one
                    // failing page fails the whole result; data keeps the order of multiSend, so
                    // pages merge in order whichever response arrives first.
                    return Single.zip(multiSend, data -> {
                        List<T> merged = new ArrayList<>(count);
                        merged.addAll(results);
                        for (Object bpr :  data) {
                            BasePageResponse<T> bpres = (BasePageResponse<T>) bpr;
                            merged.addAll(bpres.getResults());
                        }

                        return new AllPagesResponse<>(merged, response);
                    });
                });
    }

    /**
     * Reads count of records
     *
     * @param count maximum count to read only needed amount of data (0 reads all pages)
     */
    public static <T> Single<List<T>> getCount(Pager<T> pager, int count, int pageSize) {
        return pager.getPage(1, pageSize)
                .flatMap(response -> {
                    int maxCount = response.getCount();
                    List<T> results = response.getResults();
                    int totalPages = response.getTotalPages();
                    if (totalPages == 1) { // we read all pages
                        return Single.just(results);
                    }

                    List<Single<BasePageResponse<T>>> multiSend = new ArrayList<>(
                            totalPages
                    );

                    // Ceiling of count / pageSize: count 45 with pageSize 20 gives 2 + 1 = 3
                    // pages. A pageSize of 0 throws ArithmeticException here, which the Single
                    // reports as an error.
                    int neededPages = (count / pageSize) + (count % pageSize == 0 ?
                            0 :
                            1);
                    // count 0 means no limit, so every reported page stays requested.
                    if (count != 0) {
                        totalPages = Math.min(totalPages, neededPages);
                    }
                    // Reached when count fits in the first page, for example count 15 with page
                    // size 20.
                    if (totalPages <= 1) { // first page already covers the requested count
                        return Single.just(results);
                    }

                    for (int i = 2;
                         i <= totalPages;
                         i++) {
                        multiSend.add(pager.getPage(i, pageSize));
                    }

                    // Whole pages are merged without trimming, so the list can exceed count: 45 at
                    // page size 20 returns up to 60 items.
                    return Single.zip(multiSend, data -> {
                        List<T> merged = new ArrayList<>(maxCount);
                        merged.addAll(results);

                        for (Object bpr :  data) {
                            BasePageResponse<T> bpres = (BasePageResponse<T>) bpr;
                            merged.addAll(bpres.getResults());
                        }

                        return merged;
                    });
                });
    }
}
