/*
 * Pairs an identifiable item with a mutable loading flag and forwards the item's slug, so the
 * wrapper can be used wherever an Identificable is expected. setLoading returns the wrapper so
 * calls can be chained.
 */
package com.evnonia.plink.screens.squadinfo;

import com.evnonia.plink.content.Identificable;

public final class LoadingWrapper<T extends Identificable> implements Identificable {

    private boolean loading;
    private final T value;

    public LoadingWrapper(T value) {
        this.value = value;
    }

    public LoadingWrapper<T> setLoading(boolean loading) {
        this.loading = loading;
        return this;
    }

    public boolean isLoading() {
        return loading;
    }

    public T get() {
        return value;
    }

    @Override
    public String getSlug() {
        return value.getSlug();
    }
}
