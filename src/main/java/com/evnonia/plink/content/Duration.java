/*
 * Splits a length of time into days, hours, minutes and seconds and formats it as short localized
 * strings. The private constructor is reached only through fromHoursMinutes, fromSeconds and
 * fromMillis, which, for non-negative input, keep each part below its next unit. The format
 * methods then fold days back into hours or minutes as each display needs.
 */
package com.evnonia.plink.content;

import android.content.Context;

import com.evnonia.plink.R;

public class Duration {

    private final static long MILLIS_SECOND = 1000;
    private final static long MILLIS_MINUTE = 60 * MILLIS_SECOND;
    private final static long MILLIS_HOUR = 60 * MILLIS_MINUTE;
    private final static long MILLIS_DAY = 24 * MILLIS_HOUR;

    private final int days;
    private final int hours;
    private final int minutes;
    private final int seconds;

    private Duration(int days, int hours, int minutes, int seconds) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public static Duration fromHoursMinutes(int hours, int minutes) {
        // Carries whole hours out of minutes, then whole days out of hours. For example, (25, 130)
        // becomes 27 hours 10 minutes, then 1 day 3 hours 10 minutes.
        hours = hours + minutes / 60;
        minutes = minutes % 60;

        int days = hours / 24;
        hours = hours % 24;
        return new Duration(days, hours, minutes, 0);
    }

    /**
     * Returns the hours within the day only, not counting days, so a 27-hour duration returns 3.
     */
    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * Shows total hours, with days counted in, and adds minutes only while that total is under 10.
     * So 2 h 30 m shows both parts, while 12 h 30 m shows hours only. Seconds are ignored, and a
     * zero duration yields an empty string.
     */
    public String formatPlaytimeAdvanced(Context context) {
        int hours = days * 24 + this.hours;
        StringBuilder result = new StringBuilder();

        if (hours > 0) {
            result.append(context.getString(R.string.hours_short_count, hours));
        }

        if (minutes > 0 && hours < 10) {
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(context.getString(R.string.minutes_short_count, minutes));
        }

        return result.toString();
    }

    /**
     * Works like formatPlaytimeAdvanced, except that nonzero minutes are always added, whatever
     * the hour total.
     */
    public String formatHoursMins(Context context) {
        int hours = days * 24 + this.hours;
        StringBuilder result = new StringBuilder();

        if (hours > 0) {
            result.append(context.getString(R.string.hours_short_count, hours));
        }

        if (minutes > 0) {
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(context.getString(R.string.minutes_short_count, minutes));
        }

        return result.toString();
    }

    public String formatMinsSeconds(Context context) {
        StringBuilder result = new StringBuilder();

        // Folds days and hours into minutes, so 1 h 5 m 3 s is shown as 65 minutes and 3 seconds.
        int mins = (days * 24 + hours) * 60 + minutes;
        if (mins > 0) {
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(context.getString(R.string.minutes_short_count, mins));
        }

        if (seconds > 0) {
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(context.getString(R.string.seconds_short_count, seconds));
        }

        return result.toString();
    }

    /**
     * Shows only the largest nonzero unit, with days counted as hours. When every part is zero it
     * still returns the hours string for 0, never an empty string.
     */
    public String formatPlaytime(Context context) {
        int hours = days * 24 + this.hours;
        if (hours > 0) {
            return context.getString(R.string.hours_short_count, hours);
        } else if (minutes > 0) {
            return context.getString(R.string.minutes_short_count, minutes);
        } else if (seconds > 0) {
            return context.getString(R.string.seconds_short_count, seconds);
        } else {
            return context.getString(R.string.hours_short_count, 0);
        }
    }

    public static Duration fromSeconds(long seconds) {
        return fromMillis(seconds * MILLIS_SECOND);
    }

    public static Duration fromMillis(long millis) {
        int days = 0;
        int hours = 0;
        int minutes = 0;
        int seconds = 0;

        // Removes whole days, hours, minutes and seconds in turn. For example, 90061500 ms gives 1
        // day, 1 h, 1 m and 1 s, and the remaining 500 ms is dropped.
        if (millis >= MILLIS_DAY) {
            days = (int)(millis / MILLIS_DAY);
            millis = millis - (days * MILLIS_DAY);
        }

        if (millis >= MILLIS_HOUR) {
            hours = (int)(millis / MILLIS_HOUR);
            millis = millis - (hours * MILLIS_HOUR);
        }

        if (millis >= MILLIS_MINUTE) {
            minutes = (int)(millis / MILLIS_MINUTE);
            millis = millis - (minutes * MILLIS_MINUTE);
        }

        if (millis >= MILLIS_SECOND) {
            seconds = (int)(millis / MILLIS_SECOND);
        }

        return new Duration(days, hours, minutes, seconds);
    }
}
