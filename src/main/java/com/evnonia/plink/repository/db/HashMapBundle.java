/*
 * Stores Identificable items in a HashMap keyed by each item's getSlug, so adding an item whose
 * slug is already present replaces the earlier one. There are two kinds of lookup: get throws when
 * the slug is absent, while find returns null and findAll skips absent slugs. The constructors
 * start empty, wrap a given map, or merge several bundles, in which case later bundles win on
 * duplicate slugs. Iteration and toList follow HashMap order, which is unspecified.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.Identificable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HashMapBundle<T extends Identificable> implements IBundle<T> {
    private final Map<String, T> map;

    public HashMapBundle(int capacity) {
        this.map = new HashMap<>(capacity);
    }

    public HashMapBundle() {
        this.map = new HashMap<>();
    }

    /**
     * Uses the given map directly without copying it, so changes made through either the bundle or
     * the caller's map are seen by both.
     */
    public HashMapBundle(Map<String, T> map) {
        this.map = map;
    }

    public static <T extends Identificable> HashMapBundle<T> from(Collection<T> cursor) {
        HashMapBundle<T> bundle = new HashMapBundle<>(cursor.size());
        bundle.putAll(cursor);
        return bundle;
    }

    public HashMapBundle(Collection<IBundle<T>> bundles) {
        // Sums the counts first to size the map; for example, bundles of 3 and 4 items give a
        // capacity of 7 even if some slugs repeat.
        int capacity = 0;
        for (IBundle<T> bundle : bundles) {
            capacity += bundle.count();
        }

        this.map = new HashMap<>(capacity);

        for (IBundle<T> bundle : bundles) {
            for (T item : bundle) {
                this.put(item);
            }
        }
    }

    @Override
    public boolean contains(String slug) {
        return this.map.containsKey(slug);
    }

    @Override
    public Set<String> getMissing(Collection<String> slugs) {
        Set<String> result = new HashSet<>();

        for (String slug : slugs) {
            if (!this.map.containsKey(slug)) {
                result.add(slug);
            }
        }

        return result;
    }

    @Override
    public List<T> findAll(Collection<String> slugs) {
        List<T> result = new ArrayList<>(slugs.size());

        for (String slug : slugs) {
            T value = this.map.get(slug);
            if (value != null) {
                result.add(value);
            }
        }

        return result;
    }

    @Override
    public List<T> toList() {
        return new ArrayList<>(this.map.values());
    }

    @Override
    public T get(String slug) {
        T value = this.map.get(slug);
        if (value == null) {
            // An absent slug is an error here and throws IllegalStateException with no message;
            // use find when null is acceptable.
            throw new IllegalStateException();
        }

        return value;
    }

    @Override
    public T find(String slug) {
        return this.map.get(slug);
    }

    @Override
    public <R extends Identificable> IBundle<R> map(MapF1<T, R> map) {
        // Each mapped value is keyed by its own slug, so two inputs that map to the same slug
        // collapse into one entry.
        IBundle<R> result = new HashMapBundle<>(this.map.size());

        for (Map.Entry<String, T> entry : this.map.entrySet()) {
            result.put(map.map(entry.getValue()));
        }

        return result;
    }

    @Override
    public int count() {
        return this.map.size();
    }

    @Override
    public void put(T value) {
        this.map.put(value.getSlug(), value);
    }

    @Override
    public void putAll(Collection<T> collection) {
        for (T value : collection) {
            this.map.put(value.getSlug(), value);
        }
    }

    @Override
    public void putAll(IBundle<T> bundle) {
        for (T value : bundle) {
            this.map.put(value.getSlug(), value);
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public Iterator<T> iterator() {
        return this.map.values().iterator();
    }
}
