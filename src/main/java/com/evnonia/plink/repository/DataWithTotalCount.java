package com.evnonia.plink.repository;

import java.util.List;

/**
 * Items together with the count of all items, which may be more than were loaded.
 */
public class DataWithTotalCount<T> {

    private final List<T> data;
    private final int totalCount;

    public DataWithTotalCount(List<T> data, int totalCount) {
        this.data = data;
        this.totalCount = totalCount;
    }

    public List<T> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
