package com.evnonia.plink.api;

import com.evnonia.plink.content.response.BasePageResponse;

import java.util.List;

/**
 * Represents all pages data + first page for additional information (for example, count)
 */
public final class AllPagesResponse<T> {

    /**
     * Merged results of every page, in page order, starting with the first page's results.
     */
    private final List<T> data;
    /**
     * Kept so callers can still read first-page fields such as the total count.
     */
    private final BasePageResponse<T> firstPage;

    public AllPagesResponse(List<T> data, BasePageResponse<T> firstPage) {
        this.data = data;
        this.firstPage = firstPage;
    }

    public BasePageResponse<T> getFirstPage() {
        return firstPage;
    }

    public List<T> getData() {
        return data;
    }
}
