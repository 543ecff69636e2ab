package com.evnonia.plink.utils;

import android.os.Parcel;

import java.util.Date;

/**
 * Writes nullable values to a Parcel: a long, with -1 standing for null (dates), or a presence
 * byte before the value (boxed longs). Each read must match its write at the same position.
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    /**
     * A null date is written as -1, so a date of exactly one millisecond before the epoch reads
     * back as null.
     */
    public static void writeDate(Parcel dest, Date date) {
        dest.writeLong(date != null ? date.getTime() : -1L);
    }

    public static Date readDate(Parcel in) {
        long time = in.readLong();
        return time != -1L ? new Date(time) : null;
    }

    public static void writeObjectLong(Parcel dest, Long value) {
        dest.writeByte((byte) (value != null ? 1 : 0));
        if (value != null) {
            dest.writeLong(value);
        }
    }

    public static Long readObjectLong(Parcel in) {
        return in.readByte() != 0 ? in.readLong() : null;
    }
}
