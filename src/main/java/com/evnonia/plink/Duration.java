package com.evnonia.plink;

import java.util.concurrent.TimeUnit;

/**
 * A fixed span of time given as an amount of a unit, such as one day.
 */
public class Duration {

    private final TimeUnit unit;
    private final long amount;

    public Duration(TimeUnit unit, long amount) {
        this.unit = unit;
        this.amount = amount;
    }

    public long toSeconds() {
        return unit.toSeconds(amount);
    }
}
