package com.evnonia.plink.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilTest {

    /** A whole second, minute or hour counts in its own field (the trim and boost timers). */
    @Test
    public void formatDurationCarriesWholeUnits() {
        assertEquals("00:00:01", TimeUtil.formatDuration(1_000));
        assertEquals("00:01:00", TimeUtil.formatDuration(60_000));
        assertEquals("01:00:00", TimeUtil.formatDuration(3_600_000));
        assertEquals("01:02:03", TimeUtil.formatDuration(3_723_500));
    }
}
