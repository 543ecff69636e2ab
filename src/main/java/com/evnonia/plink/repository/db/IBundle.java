/*
 * Defines a slug-keyed collection of Identificable items that can be iterated, queried by one or
 * many slugs, extended, and mapped into a bundle of another Identificable type.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.Identificable;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface IBundle<T extends Identificable> extends Iterable<T> {
    int count();
    T get(String slug);
    T find(String slug);
    boolean contains(String slug);
    Set<String> getMissing(Collection<String> slugs);
    List<T> findAll(Collection<String> slugs);
    List<T> toList();
    void putAll(IBundle<T> bundle);
    void putAll(Collection<T> collection);
    void put(T value);
    <R extends Identificable> IBundle<R> map(MapF1<T, R> f);
}
