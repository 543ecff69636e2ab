package com.evnonia.plink.screens.chats.data;

import java.util.Objects;

/**
 * Paging footer row holding a fixed id and two mutable flags: whether more can be loaded and
 * whether a load is running.
 */
public class LoadingItem implements DataItem {

    private final int id;

    private boolean canLoadMore;

    private boolean moreLoading;

    public LoadingItem(int id, boolean canLoadMore, boolean moreLoading) {
        this.id = id;
        this.canLoadMore = canLoadMore;
        this.moreLoading = moreLoading;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setMoreLoading(boolean moreLoading) {
        this.moreLoading = moreLoading;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public boolean isMoreLoading() {
        return moreLoading;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LoadingItem item = (LoadingItem) o;
        // Equality and hash use only id, so changing either flag leaves the item equal to its
        // earlier state, and any two footers with the same id count as the same item.
        return id == item.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public int getType() {
        return TYPE_LOADING;
    }
}
