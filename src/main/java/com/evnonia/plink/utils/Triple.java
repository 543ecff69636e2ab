/*
 * Holds three values fixed at construction, none of them checked for null.
 */
package com.evnonia.plink.utils;

/**
 * Three values carried together.
 */
public class Triple<A, B, C> {

    private final A first;
    private final B second;
    private final C third;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Does the same as the public constructor, but the type arguments are inferred from the
     * values.
     */
    public static <A, B, C> Triple<A, B, C> create(A first, B second, C third) {
        return new Triple<>(first, second, third);
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public C getThird() {
        return third;
    }
}
