package com.evnonia.plink.repository;

import java.util.List;

/**
 * One page of a paged list; the index counts from 1.
 */
public class Page<T> {

    private final int index;
    private final List<T> values;

    public Page(int index, List<T> values) {
        this.index = index;
        this.values = values;
    }

    public int getIndex() {
        return index;
    }

    public List<T> getValues() {
        return values;
    }
}
