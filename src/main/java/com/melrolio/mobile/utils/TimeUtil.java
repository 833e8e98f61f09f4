package com.melrolio.mobile.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and time differences; server times are in seconds, formatters take millis.
 */
public class TimeUtil {
    /**
     * These units are seconds, not millis.
     */
    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String millisecond2String(long millis, String pattern) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. It uses the
        // device locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Parses the text with the pattern; 0 if it does not match.
     */
    public static long String2Millisecond(String time, String pattern) {
        try {
            // Text after a matching prefix is ignored. The 0 returned on failure is the same value
            // as the epoch.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getCurrentTime(String pattern) {
        return millisecond2String(System.currentTimeMillis(), pattern);
    }

    /**
     * Seconds elapsed from the given time in seconds until now.
     */
    public static long calculateToCurrent(long seconds) {
        // A time in the future gives a negative result.
        return System.currentTimeMillis() / 1000 - seconds;
    }

    /**
     * Difference between two times in millis, in whole units: "d" days, "h" hours, "m" minutes,
     * otherwise seconds.
     */
    public static long calculateTimeMistiming(long startMillis, long endMillis, String unit) {
        // The sub-second part is dropped first, and division truncates: 90 minutes with "h" gives
        // 1. The result is negative if end is before start.
        long gap = (endMillis - startMillis) / 1000;
        switch (unit) {
            case "d":
                return gap / DAY;
            case "h":
                return gap / HOUR;
            case "m":
                return gap / MINUTE;
            default:
                return gap;
        }
    }

    /**
     * A time in seconds as shown on comments: "刚刚", "5分钟前", "3小时前", "2天前", or the date
     * once it is 30 days old.
     */
    public static String converTime(long seconds) {
        // A negative gap, meaning a future time, shows as "刚刚". For example, a gap of 7200 gives
        // "2小时前".
        long gap = calculateToCurrent(seconds);
        if (gap < MINUTE) {
            return "刚刚";
        } else if (gap < HOUR) {
            return gap / MINUTE + "分钟前";
        } else if (gap < DAY) {
            return gap / HOUR + "小时前";
        } else if (gap < 30 * DAY) {
            return gap / DAY + "天前";
        }
        // The formatter takes millis, so the seconds are multiplied by 1000.
        return millisecond2String(seconds * 1000, "yyyy-MM-dd");
    }
}
