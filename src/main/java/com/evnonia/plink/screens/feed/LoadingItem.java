/*
 * Feed item with a mutable loading flag, so one instance can stay in the list and be toggled.
 */
package com.evnonia.plink.screens.feed;

public class LoadingItem implements AbsPostItem {

    private boolean loading;

    public LoadingItem(boolean loading) {
        this.loading = loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
