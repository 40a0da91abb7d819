package com.teltenix.helper;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses dates in the device time zone. Times are epoch milliseconds.
 */
public class DateHelper {

    /**
     * Formats the current time, e.g. "yyyy-MM-dd HH:mm:ss" gives "2019-03-27 14:05:00".
     */
    public static String format(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * Returns null for null text and for text that does not match the pattern exactly, e.g. "1399"
     * with "MMyy" (no month 13).
     */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }

        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Relative to now at minute resolution, e.g. "5 minutes ago" or "2 days ago"; a week or more
     * back gives the date instead.
     */
    public static String timeAgo(long millis) {
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
