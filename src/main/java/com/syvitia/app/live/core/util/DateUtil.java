/*
 * Formats dates with SimpleDateFormat and tests whether two millisecond timestamps fall on the
 * same local calendar day.
 */
package com.syvitia.app.live.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    public static String formatDate(String format, Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(date);
    }

    public static String formatDate(String pattern, Long time) {
        return formatDate(pattern, new Date(time));
    }

    public static boolean isSameDay(long time1, long time2) {
        // Equal day-month-year strings mean the same local date, so 23:59 and 00:01 the next day
        // differ.
        SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy", Locale.CANADA);
        return format.format(new Date(time1)).equals(format.format(new Date(time2)));
    }
}
