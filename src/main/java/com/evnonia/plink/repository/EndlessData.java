/*
 * Carries one page of a paged list: the items, whether another page exists, a count, and an
 * optional token for asking for the next page.
 */
package com.evnonia.plink.repository;

import java.util.Collections;
import java.util.List;

public class EndlessData<T> {
    private final List<T> data;
    private final boolean hasNext;
    private final int count;
    private String nextPageToken;

    public EndlessData(List<T> data, boolean hasNext, int count) {
        // The list is stored as passed, not copied, so later changes the caller makes to it show
        // through getData.
        this.data = data;
        this.hasNext = hasNext;
        this.count = count;
    }

    /**
     * The only mutable field; returns this so the token can be set in the same expression that
     * builds the page.
     */
    public EndlessData<T> setNextPageToken(String pageToken) {
        nextPageToken = pageToken;
        return this;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<T> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * An immutable empty list, no next page and a count of 0, so callers can handle it like any
     * other page.
     */
    public static <T> EndlessData<T> empty() {
        return new EndlessData<>(Collections.emptyList(), false, 0);
    }

    public int getCount() {
        return count;
    }
}
