/*
 * Holds two values fixed at creation, either of which may be null; instances come only from
 * create, as the constructor is private.
 */
package com.evnonia.plink.utils;

/**
 * Two values carried together.
 */
public class Pair<F, S> {

    private final F first;
    private final S second;

    private Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> Pair<F, S> create(F first, S second) {
        return new Pair<>(first, second);
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
