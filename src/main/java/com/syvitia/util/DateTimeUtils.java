/*
 * Formats the current time and date as strings using fixed US-locale patterns, turns counts of
 * seconds into m:ss or h:mm:ss text, and reports the default time zone's standard offset in whole
 * hours. Every method is static, and each date method builds its own SimpleDateFormat per call, so
 * no formatter is shared between threads.
 */
package com.syvitia.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTimeUtils {

    /**
     * 获取当前时间
     * @return eg.2017-04-19 18:00:00
     */
    public static String currentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(System.currentTimeMillis());
    }

    /**
     * 获取当前时间精确到分钟
     * @return eg.2017-04-19 18:00
     */
    public static String currentDateTimeMinute() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        return format.format(date);
    }

    /**
     * 获取当前日期
     * @return eg.2017-04-19
     */
    public static String currentDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(date);
    }

    /**
     * 转化时间格式，eg.120=》2:00
     */
    public static String formatDuration(int duration) {
        String sec;

        // Only values of 60 and above split into minutes. 0 to 59 stay in the seconds field, and a
        // negative value gives just " ".
        if (duration >= 60) {
            sec = "";
            // Worked example: 125 gives 2 minutes, and the remainder 5 is padded to "05", yielding
            // "2:05 ".
            sec += (duration / 60) + ":";
            int s = duration % 60;
            sec += s >= 10 ? s : "0" + s;
        } else {
            sec = "";
            if (duration >= 0) {
                sec = "0:" + (duration >= 10 ? duration : "0" + duration);
            }
        }
        // Every result ends with one trailing space, including the negative case.
        sec += " ";
        return sec;
    }

    public static String timeZoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset is in milliseconds and ignores daylight saving; integer division truncates,
        // so +5:30 yields 5 and -3:30 yields -3.
        int timeOffset = tz.getRawOffset() / 60000 / 60;
        // Negative offsets already carry their minus sign, so only non-negative ones need an
        // explicit "+".
        return timeOffset >= 0 ? "GMT+" + timeOffset : "GMT" + timeOffset;
    }

    public static String twoDigits(int n) {
        // Values below 10 get one leading zero, e.g. 7 becomes "07"; 10 and above are unchanged.
        return (n < 10) ? "0" + n : "" + n;
    }

    public static String formatTime(int seconds, boolean forceMinute) {
        if (seconds < 0) {
            return null;
        }
        // Under an hour without forceMinute this prints mm:ss, e.g. 125 gives "02:05"; otherwise
        // hours are unpadded, e.g. 3725 gives "1:02:05" and 125 with forceMinute gives "0:02:05".
        return (seconds < 3600 && !forceMinute) ? String.format(Locale.ENGLISH,"%02d:%02d", seconds % 3600 / 60, seconds % 60) : String.format(Locale.ENGLISH,"%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
