/*
 * Formats epoch milliseconds as local date and time text in three fixed patterns, all through one
 * helper that uses the default locale and time zone.
 */
package cn.talroro.jmbike.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds in the device's time zone.
 */
public class TimeUtils {

    private static String format(String pattern, long millis) {
        // A new SimpleDateFormat on each call means no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** For example 2017-06-01. */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** For example 2017-06-01 08:05. */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** For example 06-01 08:05. */
    public static String formatTime(long millis) {
        return format("MM-dd HH:mm", millis);
    }
}
