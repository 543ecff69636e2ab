package com.evnonia.plink.api.model;

/** There is a special adapter that works with this class. It allows to distinguish an explicit null value from a skipped value. */
public class OptionalString {
    /**
     * A null value here means an explicit null; a skipped value is a null OptionalString
     * reference.
     */
    private final String value;

    public OptionalString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
