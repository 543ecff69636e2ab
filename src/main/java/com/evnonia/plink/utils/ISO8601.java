package com.evnonia.plink.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ISO 8601 date-times as the API writes them. The formats are shared SimpleDateFormats, which are
 * not thread-safe.
 */
public final class ISO8601 {

    /**
     * Seconds precision with the zone offset, such as 2021-06-24T08:50:48+03:00.
     */
    public static final DateFormat DATETIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);

    /**
     * Milliseconds in UTC, such as 2021-06-24T05:50:48.600Z.
     */
    public static final DateFormat ISO_DATETIME = utc(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US));

    /**
     * Date, time, an optional fraction of a second and a zone (Z or an offset).
     */
    private static final Pattern ISO_PATTERN = Pattern.compile(
            "(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2})(?:\\.(\\d+))?(Z|[+-]\\d{2}:?\\d{2})");

    private ISO8601() {
    }

    private static DateFormat utc(DateFormat format) {
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Parses 2021-06-24T05:50:48.600Z and its variants: the fraction may be absent or have any
     * number of digits (only milliseconds are kept), the zone may be Z or an offset. Null and text
     * of another shape give null.
     */
    public static Date fromIsoString(String value) {
        if (value == null) {
            return null;
        }
        Matcher matcher = ISO_PATTERN.matcher(value.trim());
        if (!matcher.matches()) {
            return null;
        }
        String fraction = matcher.group(2) != null ? matcher.group(2) : "";
        String millis = (fraction + "000").substring(0, 3);
        String zone = matcher.group(3);
        if (!"Z".equals(zone) && zone.length() == 5) {
            zone = zone.substring(0, 3) + ":" + zone.substring(3);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        try {
            return format.parse(matcher.group(1) + "." + millis + zone);
        } catch (ParseException e) {
            return null;
        }
    }
}
