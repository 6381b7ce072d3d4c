/*
 * Turns time values into display strings. Most methods take seconds since the epoch and multiply
 * them by 1000 for Calendar or Date, but formatDateRange and formatTimeAgo take milliseconds.
 * Patterns use Locale.ENGLISH, while localized words come from string resources through a Context.
 * The relative formatter builds its date part and then adds the hour and minute from
 * formatClockTime, which follows the device's 12/24-hour setting. Shared state is held in static
 * fields: fixed formatters and a cached array of weekday names.
 */
package com.syvitia.app.framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;

import com.pocketsocial.streamcraft.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateTimeUtil {
    public static Calendar calendar = Calendar.getInstance();

    /**
     * Loaded from resources on the first formatDateAndWeekday call and reused afterwards, so later
     * calls ignore their own Context's resources.
     */
    private static String[] weekdayNames;

    /**
     * Seconds become "MM-dd  HH:mm", with two spaces between the date and the time, in the default
     * time zone.
     */
    public static String formatMonthDayTime(long dateTime) {
        Date date = new Date(1000*dateTime);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd  HH:mm",
                Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * Seconds become the day of the month with an English ordinal suffix, followed by the time,
     * e.g. day 22 at 14:05:09 gives "22nd 14:05:09".
     */
    public static String formatOrdinalDateTime(long dateTime) {
        Calendar calendarTemp = Calendar.getInstance();
        calendarTemp.setTimeInMillis(dateTime * 1000);
        String dayStr = " HH:mm:ss";
        int day = calendarTemp.get(Calendar.DAY_OF_MONTH);
        String daySTH = "";
        // The suffix comes from the last digit: 1 gives st, 2 gives nd, 3 gives rd, and anything
        // else gives th, so day 21 gives "21st" and day 30 gives "30th".
        switch (day%10) {
        case 1:
            daySTH = "st";
            break;
        case 2:
            daySTH = "nd";
            break;
        case 3:
            daySTH = "rd";
            break;
        default:
            daySTH = "th";
        }
        // 11th, 12th and 13th
        if (day >= 11 && day <= 13) {
            daySTH = "th";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(
                dayStr, Locale.ENGLISH);
        // The pattern starts with a space, which separates the ordinal from the clock time, as in
        // "3rd 08:15:00".
        return calendarTemp.get(Calendar.DAY_OF_MONTH)+daySTH+sdf.format(calendarTemp.getTime());
    }

    public static String formatDateMinute(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm", Locale.ENGLISH);
        Calendar calendarTemp = Calendar.getInstance();
        calendarTemp.setTimeInMillis(time * 1000);
        return sdf.format(calendarTemp.getTime());
    }

    public static String formatDateTime(long dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Calendar calendarTemp = Calendar.getInstance();
        calendarTemp.setTimeInMillis(dateTime * 1000);
        return sdf.format(calendarTemp.getTime());
    }

    /**
     * Counts whole days and truncates, e.g. 90000 seconds gives 1.
     */
    public static long toDays(long seconds) {
        return seconds / (24 * 60 * 60);
    }

    /**
     * Gives the hour within the day, e.g. 93720 % 86400 = 7320, and 7320 / 3600 = 2.
     */
    public static long toHourOfDay(long seconds) {
        return (seconds % (24 * 60 * 60)) / (60 * 60);
    }

    /**
     * Gives the minute within the hour, e.g. 93720 gives 7320, then 7320 % 3600 = 120, and 120 /
     * 60 = 2.
     */
    public static long toMinuteOfHour(long seconds) {
        return (seconds % (24 * 60 * 60)  % (60 * 60)) / 60;
    }

    /**
     * Both arguments are milliseconds. A start after the end returns "", and otherwise the result
     * is "yyyy/M/d-yyyy/M/d" through the shared slashDateFormat, so equal times print the same
     * date twice.
     */
    public static String formatDateRange(long startTime, long endTime) {
        Calendar calendarTemp1 = Calendar.getInstance();
        calendarTemp1.setTimeInMillis(startTime);
        Calendar calendarTemp2 = Calendar.getInstance();
        calendarTemp2.setTimeInMillis(endTime);
        if (calendarTemp1.after(calendarTemp2)) {
            return "";
        } else {
            Date dateStart = new Date(startTime);
            Date dateEnd = new Date(endTime);
            return String.format("%s-%s", slashDateFormat.format(dateStart), slashDateFormat.format(dateEnd));
        }
    }

    //获取在线时长
    public static String formatOnlineTime(Context context,long milliseconds) {
        String msg = "";
        long minute = milliseconds / 60;	//转换为分钟数
        // Up to 60 minutes shows a minute count, with 0 raised to 1, then whole hours up to 24,
        // then whole days. Traced: 90 gives 1 minute; 7200 gives 120 minutes, so 2 hours; 100000
        // gives 1666 minutes, then 27 hours, so 1 day.
        if (minute <= 60) {
            if (minute == 0) {
                minute = 1;
            }
            msg = context.getResources().getString(R.string.group_onlinetime_minute, String.valueOf(minute));
        } else {
            long hour = minute / 60;	//转换为小时数
            if (hour <=24 ) {
                msg = context.getResources().getString(R.string.group_onlinetime_hour, String.valueOf(hour));
            } else {
                long day = hour / 24;	//转换为天数
                msg = context.getResources().getString(R.string.group_onlinetime_day, String.valueOf(day));
            }
        }
        return msg;
    }

    /**
     * The result is the one formatRelativeTimeWithFlag gives for a time in seconds.
     */
    public static String formatRelativeTime(long time, Context context, int tagId) {
        return formatRelativeTimeWithFlag(time, context, R.string.date_yesterday, true);
    }

    /**
     * Compares the calendar fields of the given time and of now by formatting both as "yyyy-MM-dd
     * HH:mm" and cutting year, month and day out of the strings. A different year gives
     * "MM-dd-yyyy" plus the clock time, and a different month gives "MM-dd" plus the clock time. A
     * day difference of exactly 1 gives the yesterday text plus the clock time. The same day gives
     * the clock time alone. Any other gap, including a time later today, gives "MM-dd" plus the
     * clock time.
     */
    private static String formatRelativeTimeWithFlag(long time, Context context, int tagId, boolean show24Flag) {
        long currentTime = System.currentTimeMillis() / 1000;
        String ftime = "";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        String nowDate;
        String oldDate;
        try {
            oldDate = dateFormat.format(new Timestamp(time * 1000));
            nowDate = dateFormat.format(new Timestamp(currentTime
                    * 1000));
        } catch (Exception e) {
            return new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).format(
                    new Timestamp(time * 1000));
        }

        c.setTime(new Date(time * 1000));

        try {

            // The offsets depend on the fixed pattern above: characters 0-4 hold the year, 5-7 the
            // month and 8-10 the day.
            String nowDateYear = nowDate.substring(0, 4);
            String nowDateMonth = nowDate.substring(5, 7);
            String nowDateDay = nowDate.substring(8, 10);

            String oldDateYear = oldDate.substring(0, 4);
            String oldDateMonth = oldDate.substring(5, 7);
            String oldDateDay = oldDate.substring(8, 10);

            int changeYear = Integer.parseInt(nowDateYear)
                    - Integer.parseInt(oldDateYear);

            if (changeYear != 0) {
                return new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH)
                        .format(new Timestamp(time * 1000))
                        + " "
                        + formatClockTime(c, context);
            } else {
                int changeMonth = Integer.parseInt(nowDateMonth)
                        - Integer.parseInt(oldDateMonth);
                if (changeMonth != 0) {
                    return new SimpleDateFormat("MM-dd", Locale.ENGLISH)
                            .format(new Timestamp(time * 1000))
                            + " "
                            + formatClockTime(c, context);
                } else {
                    // For example, today on day 15 and the old time on day 14 gives 1, which means
                    // yesterday; an old time on day 16 gives -1 and falls through to the "MM-dd"
                    // branch.
                    int changeDate = (Integer.parseInt(nowDateDay) - Integer
                            .parseInt(oldDateDay));
                    if (changeDate == 1) {
                        return context.getResources().getString(R.string.date_yesterday)
                                + " "
                                + formatClockTime(c, context);
                    } else if (changeDate == 0) {
                        return ftime + formatClockTime(c, context);
                    } else {
                        return new SimpleDateFormat("MM-dd", Locale.ENGLISH)
                                .format(new Timestamp(time * 1000))
                                + " "
                                + formatClockTime(c, context);
                    }
                }
            }

        } catch (Exception e) {

            // A parse or substring failure returns ftime, which is still empty at this point.
            return ftime;
        }

    }
    /**
     * Follows the device's 12/24-hour setting: 13:05 prints as "13:05" in 24-hour mode and as
     * "01:05 PM" otherwise, with AM or PM read from the calendar itself.
     */
    public static String formatClockTime(Calendar cal, Context context) {
        boolean is24 = DateFormat.is24HourFormat(context);
        String pattern = is24 ? "HH:mm" : "hh:mm";
        String clockTime = new SimpleDateFormat(pattern, Locale.ENGLISH).format(cal.getTime());
        if (!is24) {
            String ampm = cal.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
            clockTime += " " + ampm;
        }
        return clockTime;
    }

    /**
     * These patterns have no zero padding, so month 3 prints as "3" and not "03"; the instances
     * are shared by every call.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH);
    private final static SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/M/d", Locale.ENGLISH);
    private final static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("H:mm", Locale.ENGLISH);
    private final static SimpleDateFormat monthDayFormat = new SimpleDateFormat("M-d", Locale.ENGLISH);

    /**
     * Builds "yyyy-M-d  weekday  H:mm" with two spaces between the parts. DAY_OF_WEEK minus SUNDAY
     * gives 0 for Sunday through 6 for Saturday, so the weekdays array must start at Sunday and
     * hold seven entries.
     */
    public static String formatDateAndWeekday(Context context, Date date) {
        if (weekdayNames == null) {
            Resources res = context.getResources();
            weekdayNames = res.getStringArray(R.array.weekdays);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String weekday = weekdayNames[cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
        return dateFormat.format(date) + "  " + weekday + "  " + hourMinuteFormat.format(date);
    }

    //输出分秒
    public static String formatMinutesSeconds(long second) {
        // Minutes are not capped at 59, so 3725 seconds gives "62:05".
        final long minute = second / 60;
        final long secondRemainder = second % 60;

        return String.format(Locale.US, "%02d:%02d", minute, secondRemainder);
    }

    /**
     * 格式化时分秒
     */

    public static String formatHoursMinutesSeconds(long seconds) {
        // Hours do not wrap at 24, so 90061 seconds gives "25:01:01".
        long hour = seconds / 3600;
        final long minute = (seconds % 3600) / 60;
        final long secondRemainder = seconds % 60;

        return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, secondRemainder);
    }

    /**
     * Takes milliseconds. Under 3 minutes gives the just-recently text, under 60 minutes a minute
     * count, under 24 hours an hour count, and otherwise "yyyy-MM-dd". The minute difference
     * truncates, so 179 seconds counts as 2 minutes and is still just recently; a time in the
     * future gives a negative difference, which also lands in the first branch.
     */
    public static String formatTimeAgo (Context context, long time) {
        long currentTime = System.currentTimeMillis();

        long difMinutes = ((currentTime - time) / (60 * 1000));
        if (difMinutes < 3) {
            return context.getString(R.string.common_txt_just_recently);
        } else if (difMinutes < 60) {
            return context.getString(R.string.common_txt_minutes_ago, String.valueOf(difMinutes));
        } else {
            long difHours = difMinutes / 60;
            if (difHours < 24) {
                return context.getString(R.string.common_txt_hours_ago, String.valueOf(difHours));
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date date = new Date(time);
                return dateFormat.format(date);
            }
        }
    }
}
