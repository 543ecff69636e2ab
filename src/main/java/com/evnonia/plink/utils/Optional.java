package com.evnonia.plink.utils;

/**
 * A value that may be absent. Unlike java.util.Optional it may be passed through Rx streams,
 * which do not accept null items.
 */
public final class Optional<T> {

    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    /**
     * A null value gives the empty optional.
     */
    public static <T> Optional<T> wrap(T value) {
        return value != null ? new Optional<>(value) : empty();
    }

    /**
     * The value, or null when empty.
     */
    public T get() {
        return value;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public boolean nonEmpty() {
        return value != null;
    }
}
