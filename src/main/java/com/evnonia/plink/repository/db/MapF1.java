/*
 * Maps one S to one D; MapUtil applies it to each list item.
 */
package com.evnonia.plink.repository.db;

public interface MapF1<S, D> {
    D map(S src);
}
