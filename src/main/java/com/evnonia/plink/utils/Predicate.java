/*
 * A single-method test on an item; all() accepts every item.
 */
package com.evnonia.plink.utils;

public interface Predicate<T> {

    boolean accept(T item);

    static <T> Predicate<T> all() {
        return t -> true;
    }

}
