/*
 * Holds immutable game counts: an overall total and managed count, plus the same pair per key in
 * byPlayform as a Counter. The fields are final but the map is kept by reference, and nothing
 * checks that the per-key totals add up to the overall ones.
 */
package com.evnonia.plink.repository.db;

import java.util.Map;

public class GamesCountEntity {

    private final int total;
    private final int managed;
    private final Map<String, Counter> byPlayform;

    public GamesCountEntity(int total, int managed, Map<String, Counter> byPlayform) {
        this.total = total;
        this.managed = managed;
        this.byPlayform = byPlayform;
    }

    public int getTotal() {
        return total;
    }

    public int getManaged() {
        return managed;
    }

    public Map<String, Counter> getByPlayform() {
        return byPlayform;
    }

    public final static class Counter {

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
    }

}
