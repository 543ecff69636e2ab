/*
 * Two-argument mapping; MapUtil pairs each list item with one shared value.
 */
package com.evnonia.plink.repository.db;

public interface MapF2<S1, S2, D> {
    D map(S1 src, S2 src2);
}
