/*
 * Checks ISO8601.fromIsoString on UTC with milliseconds, on a zone offset, on a longer fraction
 * and on other text, and checks that ISO_DATETIME formats in UTC with milliseconds.
 */
package com.evnonia.plink.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

public class ISO8601Test {

    /** 2021-06-24T05:50:48.600Z */
    private static final long INSTANT = 1624513848600L;

    @Test
    public void parsesUtcWithMillis() {
        assertEquals(INSTANT, ISO8601.fromIsoString("2021-06-24T05:50:48.600Z").getTime());
    }

    @Test
    public void appliesTheZoneOffset() {
        // The +03:00 offset is taken off local 08:50:48, giving 05:50:48.000 UTC, which is INSTANT
        // without its 600 ms fraction.
        assertEquals(INSTANT - 600, ISO8601.fromIsoString("2021-06-24T08:50:48+03:00").getTime());
    }

    @Test
    public void keepsOnlyMillisecondsOfALongerFraction() {
        // The fraction .600123 yields 600 ms. The extra digits are dropped rather than read as
        // 600123 ms.
        assertEquals(INSTANT, ISO8601.fromIsoString("2021-06-24T05:50:48.600123Z").getTime());
    }

    @Test
    public void givesNullForTextOfAnotherShape() {
        assertNull(ISO8601.fromIsoString("24.06.2021 05:50"));
    }

    @Test
    public void isoDatetimeWritesUtcWithMillis() {
        assertEquals("2021-06-24T05:50:48.600Z", ISO8601.ISO_DATETIME.format(new Date(INSTANT)));
    }
}
