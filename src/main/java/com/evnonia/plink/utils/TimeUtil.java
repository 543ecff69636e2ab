/*
 * Converts durations, ages and dates into numbers and display strings. The date formatters share
 * one pattern: a Calendar is moved to local midnight by moveToStartOfDay, then stepped a day at a
 * time with Calendar.add to test whether a date falls tomorrow, today or yesterday, and each band
 * picks a localized resource string or a DateFormat. The duration formatters peel days, hours,
 * minutes and seconds off a millisecond count using the MILLIS_* constants, and twoDigitString
 * pads each field.
 */
package com.evnonia.plink.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.evnonia.plink.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {

    private static final long MILLIS_SECOND = 1000;
    private static final long MILLIS_MINUTE = 60 * MILLIS_SECOND;
    private static final long MILLIS_HOUR = 60 * MILLIS_MINUTE;
    private static final long MILLIS_DAY = 24 * MILLIS_HOUR;

    /**
     * Example: 5400 seconds gives 1.5 hours; the result is rounded half-up to two decimals through
     * round.
     */
    public static double getHoursPlayed(double secondsPlayed) {
        return round(secondsPlayed / 3600, 2);
    }

    public static double round(double value, int places) {
        // A negative scale would round to tens or hundreds instead of decimal places, so it is
        // rejected.
        if (places < 0) throw new IllegalArgumentException();

        // new BigDecimal(double) takes the exact binary value, so 2.675, stored slightly below,
        // rounds to 2.67, while the exactly representable 0.125 gives 0.13.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public static long getSecondsPlayed(double secondsPlayed) {
        // The cast truncates toward zero, so 59.9 becomes 59.
        return (long) secondsPlayed;
    }

    public static int calculateApproximateAge(Date birthday) {
        // Elapsed milliseconds are divided by an average year and floored, so a birthday 20 years
        // and a few days ago yields 20. A future birthday gives a negative result, and a null date
        // throws.
        long timeBetween = new Date().getTime() - birthday.getTime();
        // milliseconds in an average year of 365.25 days
        double yearsBetween = timeBetween / 3.15576e+10;
        return (int)Math.floor(yearsBetween);
    }

    public static Integer calculateApproximateAge(String birthday) {
        // Returns null instead of throwing when the string is empty or the yyyy-MM-dd parse fails,
        // so callers must handle a missing age.
        if (OtherUtils.nonEmpty(birthday)) {
            try {
                return calculateApproximateAge(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthday));
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Minutes are not wrapped into hours and are not padded: 3725 seconds gives "62:05" and 125
     * gives "2:05".
     */
    public static String getMinutesSeconds(long seconds) {
        long minutes = seconds / 60;
        seconds = seconds % 60;

        return minutes + ":" + twoDigitString(seconds);
    }

    public static boolean isTodayYesterdayOrTomorrow(Date date) {

        // Boundaries are local midnights stepped with Calendar.add, so each band is a calendar day
        // that follows daylight-saving shifts instead of a fixed 24-hour span.
        Calendar start = Calendar.getInstance();
        moveToStartOfDay(start);

        start.add(Calendar.DATE, 1);

        if (date.getTime() >= start.getTimeInMillis()) {
            start.add(Calendar.DATE, 1);

            if (date.getTime() < start.getTimeInMillis()) {
                return true;
            }
        }

        start.add(Calendar.DATE, -1);

        if (date.getTime() >= start.getTimeInMillis()) {
            return true;
        }

        start.add(Calendar.DATE, -1);

        return date.getTime() >= start.getTimeInMillis();
    }

    public static String getMessageDateTime(Context context, Date date) {

        java.text.DateFormat dateTimeFormat;

        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);

        Calendar start = Calendar.getInstance();
        moveToStartOfDay(start);

        start.add(Calendar.DATE, 1);

        // From tomorrow's midnight on: a date within tomorrow gets the tomorrow string with its
        // time, and later dates fall through to a medium date with short time in the default
        // locale.
        if (date.getTime() >= start.getTimeInMillis()) {
            start.add(Calendar.DATE, 1);

            if (date.getTime() < start.getTimeInMillis()) {
                return context.getString(R.string.date_format_tomorrow, timeFormat.format(date));
            }

            dateTimeFormat = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT);
            return dateTimeFormat.format(date);
        }

        start.add(Calendar.DATE, -1);

        // Reached only for dates before tomorrow's midnight; from today's midnight on, only the
        // time is shown.
        if (date.getTime() >= start.getTimeInMillis()) {
            return timeFormat.format(date);
        }

        start.add(Calendar.DATE, -1);

        if (date.getTime() >= start.getTimeInMillis()) {
            return context.getString(R.string.date_format_yesterday, timeFormat.format(date));
        }

        // Older dates: start is reused just to read the year of the date and of now, so the year
        // is left out for dates in the current year.
        start.setTime(date);
        int year = start.get(Calendar.YEAR);
        start.setTime(new Date());
        int nowYear = start.get(Calendar.YEAR);

        int flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE;

        if (year == nowYear) {
            flags |= DateUtils.FORMAT_NO_YEAR;
        }

        flags |= DateUtils.FORMAT_ABBREV_MONTH;

        return DateUtils.formatDateTime(context, date.getTime(), flags);
    }

    /**
     * Takes seconds; the hours field appears only when nonzero, so 125 gives "02:05" and 3725
     * gives "01:02:05".
     */
    public static String getDurationString(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        if (hours == 0) {
            return twoDigitString(minutes) + ":" + twoDigitString(seconds);
        } else {
            return twoDigitString(hours) + ":" + twoDigitString(minutes) + ":" + twoDigitString(seconds);
        }
    }

    /**
     * Same day bands as getMessageDateTime but with no tomorrow band: any date from tomorrow on,
     * like any date before yesterday, shows a medium date in the configuration locale; today shows
     * only the time and yesterday the yesterday string.
     */
    public static String formatMessageDate(Context context, Date date) {

        java.text.DateFormat dateFormat;
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);

        Calendar start = Calendar.getInstance();
        moveToStartOfDay(start);

        start.add(Calendar.DATE, 1);

        if (date.getTime() >= start.getTimeInMillis()) {

            dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
            return dateFormat.format(date);
        }

        start.add(Calendar.DATE, -1);

        if (date.getTime() >= start.getTimeInMillis()) {
            return timeFormat.format(date);
        }

        start.add(Calendar.DATE, -1);

        if (date.getTime() >= start.getTimeInMillis()) {
            return context.getString(R.string.date_format_yesterday, timeFormat.format(date));
        }

        dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, context.getResources().getConfiguration().locale);

        return dateFormat.format(date);
    }

    /**
     * Only a lower bound is checked, so any instant from today's local midnight on, future ones
     * included, counts.
     */
    public static boolean isToday(Date date) {

        Calendar start = Calendar.getInstance();
        moveToStartOfDay(start);


        return date.getTime() >= start.getTimeInMillis();
    }

    /**
     * Also only a lower bound: true for any instant from yesterday's local midnight on, which
     * includes today and later.
     */
    public static boolean isYesterday(Date date) {

        Calendar start = Calendar.getInstance();
        moveToStartOfDay(start);

        start.add(Calendar.DATE, -1);


        return date.getTime() >= start.getTimeInMillis();
    }

    /**
     * Like getMessageDateTime, except today uses the date_format_today string, and dates after
     * tomorrow or before yesterday use a medium date with short time in the configuration locale.
     */
    public static String getAdvancedDateTime(Context context, Date date) {

        java.text.DateFormat dateTimeFormat;
        Locale locale = context.getResources().getConfiguration().locale;
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);

        Calendar start = Calendar.getInstance();
        moveToStartOfDay(start);

        start.add(Calendar.DATE, 1);

        if (date.getTime() >= start.getTimeInMillis()) {
            start.add(Calendar.DATE, 1);

            if (date.getTime() < start.getTimeInMillis()) {
                return context.getString(R.string.date_format_tomorrow, timeFormat.format(date));
            }

            dateTimeFormat = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT, locale);
            return dateTimeFormat.format(date);
        }

        start.add(Calendar.DATE, -1);

        if (date.getTime() >= start.getTimeInMillis()) {
            return context.getString(R.string.date_format_today, timeFormat.format(date));
        }

        start.add(Calendar.DATE, -1);

        if (date.getTime() >= start.getTimeInMillis()) {
            return context.getString(R.string.date_format_yesterday, timeFormat.format(date));
        }

        dateTimeFormat = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT, locale);

        return dateTimeFormat.format(date);
    }

    /**
     * Mutates the calendar in place, keeping its date and time zone; callers then step it by whole
     * days to get band boundaries.
     */
    public static void moveToStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Pads single digits: 7 gives "07", 0 gives "00", and 123 stays "123".
     */
    public static String twoDigitString(long number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    public static String formatDuration(long duration) {
        return formatDuration(duration, false);
    }

    /**
     * Takes milliseconds and drops any sub-second remainder. Example: 90,061,000 ms is 1 day plus
     * 3,661,000 ms, giving "01:01:01:01".
     */
    public static String formatDuration(long duration, boolean alwaysWithDays) {
        long days;
        long hours;
        long minutes;
        long seconds;

        // The strict comparison means exactly one day (86,400,000 ms) is not split off and prints
        // as "24:00:00"; alwaysWithDays forces the day field even at zero, so 300,000 ms gives
        // "00:00:05:00".
        if (duration > MILLIS_DAY || alwaysWithDays) {
            days = duration / MILLIS_DAY;
            duration -= days * MILLIS_DAY;
        } else {
            days = 0;
        }

        if (duration >= MILLIS_HOUR) {
            hours = duration / MILLIS_HOUR;
            duration -= hours * MILLIS_HOUR;
        } else {
            hours = 0;
        }

        if (duration >= MILLIS_MINUTE) {
            minutes = duration / MILLIS_MINUTE;
            duration -= minutes * MILLIS_MINUTE;
        } else {
            minutes = 0;
        }

        if (duration >= MILLIS_SECOND) {
            seconds = duration / MILLIS_SECOND;
        } else {
            seconds = 0;
        }

        StringBuilder result = new StringBuilder();

        if (alwaysWithDays || days > 0) {
            result.append(twoDigitString(days)).append(":");
        }

        result.append(twoDigitString(hours)).append(":")
                .append(twoDigitString(minutes)).append(":")
                .append(twoDigitString(seconds));

        return result.toString();
    }

    public static String formatCallDuration(Resources res, long duration) {
        return formatCallDuration(res, duration, false);
    }

    /**
     * Builds a word-based duration from resource strings; each part is followed by a space that
     * the final trim removes.
     */
    public static String formatCallDuration(Resources res, long duration, boolean alwaysWithDays) {
        int days;
        int hours;
        int minutes;
        int seconds;

        // Zero is special-cased to show zero hours and zero minutes instead of a seconds-only
        // string.
        if (duration == 0) {
            return res.getString(R.string.hours_short_count, 0) + " " + res.getString(R.string.minutes_short_count, 0);
        }

        StringBuilder result = new StringBuilder();

        // Days are split off only when alwaysWithDays is set; otherwise hours keep growing, so 26
        // hours stays 26 hours.
        if (alwaysWithDays && duration >= MILLIS_DAY) {
            days = (int) (duration / MILLIS_DAY);
            duration -= (days * MILLIS_DAY);
        } else {
            days = 0;
        }

        if (duration >= MILLIS_HOUR) {
            hours = (int) (duration / MILLIS_HOUR);
            duration -= (hours * MILLIS_HOUR);
        } else {
            hours = 0;
        }

        if (duration >= MILLIS_MINUTE) {
            minutes = (int)(duration / MILLIS_MINUTE);
            duration -= (minutes * MILLIS_MINUTE);
        } else {
            minutes = 0;
        }

        if (duration >= MILLIS_SECOND) {
            seconds = (int) (duration / MILLIS_SECOND);
        } else {
            seconds = 0;
        }

        if (days > 0) {
            result.append(res.getQuantityString(R.plurals.days_count, days, days)).append(' ');
        }

        if (hours > 0) {
            result.append(res.getString(R.string.hours_short_count, hours)).append(' ');
        }

        if (minutes > 0) {
            result.append(res.getString(R.string.minutes_short_count, minutes)).append(' ');
        }

        // Seconds appear only without days or hours. Alone they use the plural resource, so 500 ms
        // gives zero seconds; next to minutes they use the short form and are left out when zero.
        // Example: 65,000 ms gives the 1-minute and 5-second short strings.
        if (days == 0 && hours == 0) {
            if (minutes == 0) {
                result.append(res.getQuantityString(R.plurals.seconds_count, seconds, seconds));
            } else if (seconds > 0) {
                result.append(res.getString(R.string.seconds_short_count, seconds));
            }
        }

        return result.toString().trim();
    }

    /**
     * Entries on today's day number within the last 24 hours show only HH:mm; others show the
     * date, with or without the year.
     */
    public static String getDateHoursMinutes(Date date, boolean showDateMonthYear) {
        return getDate(date, "HH:mm", showDateMonthYear ? "dd.MM.yyyy HH:mm" : "dd.MM HH:mm");
    }

    public static String getDayOrTime(Date date) {
        return TimeUtil.getDate(date, "HH:mm", "dd.MM.yyyy");
    }

    private static String getDate(Date date, String sameDate, String sameDateOver24Hours) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(date);

        // Only the day of month is compared, so the 24-hour check is needed too: a date exactly
        // one month ago shares the day number but is over 24 hours old and gets the long pattern.
        // A future date has a negative difference and, on a matching day number, gets the short
        // pattern.
        boolean isSameDay = now.get(Calendar.DAY_OF_MONTH) == calendarDate.get(Calendar.DAY_OF_MONTH);
        long differenceCurAndRecorded = now.getTime().getTime() - date.getTime();
        boolean isMoreThan24Hours = differenceCurAndRecorded >= MILLIS_DAY;

        String pattern;
        if (isSameDay && !isMoreThan24Hours) {
            pattern = sameDate;
        } else {
            pattern = sameDateOver24Hours;
        }

        // SimpleDateFormat is not thread-safe, so a new instance is made on each call instead of
        // sharing one.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
