/*
 * Mutable, nullable int box whose comparisons treat null as unequal to every number.
 */
package com.evnonia.plink.content;

import java.util.Objects;

public class MutableInt {
    private Integer value;

    public MutableInt() {
        this(null);
    }

    public MutableInt(Integer value) {
        this.value = value;
    }

    /**
     * An overload that takes an int, not Object.equals; it returns false while the box is unset.
     */
    public boolean equals(int value) {
        return this.value != null && this.value == value;
    }

    public boolean nonEquals(int value) {
        return this.value == null || this.value != value;
    }

    /**
     * Stores newValue unless it already equals the current value, and returns true only when the
     * value changed, including the first set from null.
     */
    public boolean compareAndSet(int newValue) {
        if (this.value != null && this.value == newValue) return false;
        this.value = newValue;
        return true;
    }

    public void set(int value) {
        this.value = value;
    }

    public boolean isNull() {
        return value == null;
    }

    public boolean nonNull() {
        return value != null;
    }

    /**
     * Throws NullPointerException, through Objects.requireNonNull, while the box is unset.
     */
    public int forceGet() {
        return Objects.requireNonNull(value);
    }
}
