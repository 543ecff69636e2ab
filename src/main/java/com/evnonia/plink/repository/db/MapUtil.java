/*
 * Static helpers that build a new ArrayList by applying a mapping function to each list item in
 * order, optionally filtered, with a fallback for a null input list.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.utils.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MapUtil {

    private MapUtil() {
    }

    public static <S, D> List<D> mapAll(List<S> list, MapF1<S, D> f) {
        // Passes an empty list as the fallback, so a null input yields an empty list rather than
        // null.
        return Objects.requireNonNull(mapAll(list, f, new ArrayList<>(0)));
    }

    public static <S, D> List<D> mapAll(List<S> list, MapF1<S, D> f, List<D> defaultValue) {
        if (list == null) return defaultValue;
        List<D> result = new ArrayList<>(list.size());
        for (S item : list) {
            result.add(f.map(item));
        }

        return result;
    }

    public static <S, D> List<D> mapAll(List<S> list, MapF1<S, D> f, Predicate<S> predicate) {
        return Objects.requireNonNull(mapAll(list, f, predicate, new ArrayList<>()));
    }

    /**
     * Items failing the predicate are skipped: mapping x*2 over [1,2,3] with the predicate x>1
     * gives [4,6].
     */
    public static <S, D> List<D> mapAll(List<S> list, MapF1<S, D> f, Predicate<S> predicate, List<D> defaultValue) {
        if (list == null) return defaultValue;
        List<D> result = new ArrayList<>(list.size());
        for (S item : list) {
            if (predicate.accept(item)) {
                result.add(f.map(item));
            }
        }

        return result;
    }

    public static <S1, S2, D> List<D> mapAll(List<S1> list, S2 second, MapF2<S1, S2, D> f) {
        // No null fallback here: a null list throws NullPointerException at list.size().
        List<D> result = new ArrayList<>(list.size());
        for (S1 item : list) {
            result.add(f.map(item, second));
        }

        return result;
    }
}
