package com.evnonia.plink.repository.db;

import java.util.List;

/**
 * A user's statistics of one game as a tree of labelled entries; only the entry list is stored.
 */
public class GameStatisticsEntity {

    private final List<Entry> entries;

    public GameStatisticsEntity(List<Entry> entries) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /**
     * A key with either a value or child entries. Setters are chainable.
     */
    public static final class Entry {

        private String key;
        private String value;
        private List<Entry> entries;

        public String getKey() {
            return key;
        }

        public Entry setKey(String key) {
            this.key = key;
            return this;
        }

        public String getValue() {
            return value;
        }

        public Entry setValue(String value) {
            this.value = value;
            return this;
        }

        public List<Entry> getEntries() {
            return entries;
        }

        public Entry setEntries(List<Entry> entries) {
            this.entries = entries;
            return this;
        }
    }
}
