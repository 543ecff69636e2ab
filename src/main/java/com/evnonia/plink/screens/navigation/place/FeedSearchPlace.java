/*
 * Place for feed_search holding an optional FeedFilter. Null is allowed at construction, so
 * getFilter may return null.
 */
package com.evnonia.plink.screens.navigation.place;

import androidx.annotation.Nullable;

import com.evnonia.plink.screens.feedsearch.FeedFilter;

public class FeedSearchPlace extends Place {
    private final FeedFilter filter;

    public FeedSearchPlace(@Nullable FeedFilter filter) {
        super(Id.feed_search);
        this.filter = filter;
    }

    public FeedFilter getFilter() {
        return filter;
    }
}
