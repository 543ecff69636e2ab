/*
 * Immutable pair of a value and its Source, CACHE or API, telling a caller where the value was
 * obtained.
 */
package com.evnonia.plink.repository;

public final class ReceivedData<T> {

    public enum Source {
        CACHE, API
    }

    private final Source source;
    private final T value;

    public ReceivedData(Source source, T value) {
        this.source = source;
        this.value = value;
    }

    public Source getSource() {
        return source;
    }

    public T getValue() {
        return value;
    }
}
