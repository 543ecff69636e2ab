package com.evnonia.plink.utils;

/**
 * A count with its text for display; large means the text is shortened (thousands, millions).
 */
public class FormattedNumber {

    private final String formatted;
    private final boolean large;

    /**
     * The count itself is not kept; callers show the formatted text.
     */
    public FormattedNumber(int value, String formatted, boolean large) {
        this.formatted = formatted;
        this.large = large;
    }

    public String getFormatted() {
        return formatted;
    }

    public boolean isLarge() {
        return large;
    }
}
