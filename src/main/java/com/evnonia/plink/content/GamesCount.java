/*
 * Holds game counts as a total/managed Counter pair overall and per platform. Per-platform
 * counters sit in a map keyed by platform id string. getByPlatform never returns null: a missing
 * key yields a fresh zero counter. EMPTY is a shared all-zero instance.
 */
package com.evnonia.plink.content;

import java.util.HashMap;
import java.util.Map;

public class GamesCount {

    public static final GamesCount EMPTY = new GamesCount(0, 0, new HashMap<>(0));

    private final Counter all;
    private final Map<String, Counter> byPlayform;

    public GamesCount(int all, int managed, Map<String, Counter> byPlatform) {
        this.all = new Counter(all, managed);
        // The map is kept by reference, so later changes by the caller show through. A null map
        // would make getByPlatform throw.
        this.byPlayform = byPlatform;
    }

    public Counter getAll() {
        return all;
    }

    /**
     * An absent platform such as "xbox" gives a new Counter(0, 0) on each call, never a shared
     * instance.
     */
    public Counter getByPlatform(String platform) {
        Counter counter = byPlayform.get(platform);
        return counter == null ? new Counter(0, 0) : counter;
    }

    @Override
    public String toString() {
        return all + ", " + byPlayform;
    }

    public static final class Counter {

        private final int total;
        private final int managed;

        public Counter(int total, int managed) {
            this.total = total;
            this.managed = managed;
        }

        public int getManaged() {
            return managed;
        }

        public int getTotal() {
            return total;
        }

        @Override
        public String toString() {
            // Managed comes first, so 3 managed of 10 total prints as "3/10".
            return managed + "/" + total;
        }

    }

}
