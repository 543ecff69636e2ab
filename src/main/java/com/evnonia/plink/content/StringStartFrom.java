/*
 * Wraps an optional string start point; null means start from the beginning, which fromStart
 * builds and atStart tests.
 */
package com.evnonia.plink.content;

public final class StringStartFrom {
    private final String value;

    public StringStartFrom(String value) {
        this.value = value;
    }

    public static StringStartFrom fromStart() {
        return new StringStartFrom(null);
    }

    public String getValue() {
        return value;
    }

    public boolean atStart() {
        return value == null;
    }
}
