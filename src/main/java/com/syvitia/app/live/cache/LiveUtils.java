/*
 * Static display helpers for the live screens. They look up anchor-level and fan-level badge
 * drawables from fixed resource tables, and format counts, durations and chat timestamps as text.
 * Each icon helper treats level 0 as level 1 and returns null for a level outside its table.
 */
package com.syvitia.app.live.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.syvitia.app.framework.util.DateTimeUtil;
import com.pocketsocial.streamcraft.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class LiveUtils {

    /**
     * Forty-five icons, one per level; level n uses entry n - 1.
     */
    private static final int[] anchorIcons = {
            R.drawable.ic_live_anchor1,
            R.drawable.ic_live_anchor2,
            R.drawable.ic_live_anchor3,
            R.drawable.ic_live_anchor4,
            R.drawable.ic_live_anchor5,
            R.drawable.ic_live_anchor6,
            R.drawable.ic_live_anchor7,
            R.drawable.ic_live_anchor8,
            R.drawable.ic_live_anchor9,
            R.drawable.ic_live_anchor10,
            R.drawable.ic_live_anchor11,
            R.drawable.ic_live_anchor12,
            R.drawable.ic_live_anchor13,
            R.drawable.ic_live_anchor14,
            R.drawable.ic_live_anchor15,
            R.drawable.ic_live_anchor16,
            R.drawable.ic_live_anchor17,
            R.drawable.ic_live_anchor18,
            R.drawable.ic_live_anchor19,
            R.drawable.ic_live_anchor20,
            R.drawable.ic_live_anchor21,
            R.drawable.ic_live_anchor22,
            R.drawable.ic_live_anchor23,
            R.drawable.ic_live_anchor24,
            R.drawable.ic_live_anchor25,
            R.drawable.ic_live_anchor26,
            R.drawable.ic_live_anchor27,
            R.drawable.ic_live_anchor28,
            R.drawable.ic_live_anchor29,
            R.drawable.ic_live_anchor30,
            R.drawable.ic_live_anchor31,
            R.drawable.ic_live_anchor32,
            R.drawable.ic_live_anchor33,
            R.drawable.ic_live_anchor34,
            R.drawable.ic_live_anchor35,
            R.drawable.ic_live_anchor36,
            R.drawable.ic_live_anchor37,
            R.drawable.ic_live_anchor38,
            R.drawable.ic_live_anchor39,
            R.drawable.ic_live_anchor40,
            R.drawable.ic_live_anchor41,
            R.drawable.ic_live_anchor42,
            R.drawable.ic_live_anchor43,
            R.drawable.ic_live_anchor44,
            R.drawable.ic_live_anchor45
    };

    public static Drawable getAnchorIcon(Context context, int index) {
        return getAnchorIconByLevel(context, index);
    }

    /**
     * Level 0 maps to icon 1, levels 1 to 45 map to their own icon, and 46 or any negative level
     * returns null.
     */
    public static Drawable getAnchorIconByLevel(Context context, long level) {
        if (level == 0) {
            level = 1;
        }
        Drawable drawable = null;
        if (level >= 1 && level <= anchorIcons.length) {
            drawable = ContextCompat.getDrawable(context, anchorIcons[(int) level - 1]);
        }
        return drawable;
    }


    /**
     * Only levels 1 to 9 have their own big icon; higher levels share the range images chosen in
     * getAnchorBigIcon.
     */
    private static final int[] anchorBigIcons = {
            R.drawable.ic_live_anchor1_big,
            R.drawable.ic_live_anchor2_big,
            R.drawable.ic_live_anchor3_big,
            R.drawable.ic_live_anchor4_big,
            R.drawable.ic_live_anchor5_big,
            R.drawable.ic_live_anchor6_big,
            R.drawable.ic_live_anchor7_big,
            R.drawable.ic_live_anchor8_big,
            R.drawable.ic_live_anchor9_big
    };

    public static Drawable getAnchorBigIcon(Context context, int index) {
        if (index == 0) {
            index = 1;
        }
        // The bound is the 45-entry small table, so big icons exist for levels 1 to 45. Example:
        // level 12 is past the nine big icons and falls into 10 to 15, giving
        // ic_live_anchor10_15_big.
        if (index > 0 && index <= anchorIcons.length) {
            int resId = 0;
            if (index <= anchorBigIcons.length) {
                resId = anchorBigIcons[index - 1];
            } else {
                if (index >= 10 && index <= 15) {
                    resId = R.drawable.ic_live_anchor10_15_big;
                } else if (index >= 16 && index <= 25) {
                    resId = R.drawable.ic_live_anchor16_25_big;
                } else if (index >= 26 && index <= 35) {
                    resId = R.drawable.ic_live_anchor26_35_big;
                } else if (index >= 36) {
                    resId = R.drawable.ic_live_anchor36_45_big;
                }
            }
            return ContextCompat.getDrawable(context, resId);
        }
        return null;
    }

    private static final int[] fansLevelIcons = new int[]{
            R.drawable.ic_fans_level_1,
            R.drawable.ic_fans_level_2,
            R.drawable.ic_fans_level_3,
    };

    public static Drawable getFansLevelIcon(Context context, int index) {
        if (index == 0) {
            index = 1;
        }
        if (index > 0 && index <= fansLevelIcons.length) {
            return context.getResources().getDrawable(fansLevelIcons[index - 1]);
        }
        return null;
    }

    public static String formatCount(long count) {
        // Groups digits in threes with the default locale's separator, for example 1234567 becomes
        // 1,234,567 where that separator is a comma.
        return new DecimalFormat("#,###").format(count);
    }

    /**
     * duration is in seconds. 75 gives 01:15, 3725 gives 01:02:05, and anything from 360000 up
     * gives 99:59:59.
     */
    public static String formatDuration(int duration) {
        if (duration <= 0) {
            return "00:00";
        }
        final int min = duration / 60;
        final int sec = duration % 60;
        String result;
        if (min < 60) {
            result = padTwoDigits(min) + ":" + padTwoDigits(sec);
        } else { // show hour
            final int hour = min / 60;
            if (hour > 99) {
                result = "99:59:59";
            } else {
                final int minutes = min % 60;
                // Equals sec; it is derived again from the whole duration.
                final int seconds = duration - hour * 3600 - minutes * 60;
                result = padTwoDigits(hour) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
            }
        }
        return result;
    }

    private static String padTwoDigits(final int num) {
        // Only 0 to 9 get a leading zero; negative values are returned as they are.
        return num >= 0 && num < 10 ? "0" + num : String.valueOf(num);
    }

    /**
     * A time from today shows only the clock time, one from earlier this year shows month and day,
     * and an older one shows the full date. Calendar fields are compared in the default time zone.
     */
    public static String formatChatDate(long milliseconds, Context context) {
        final Calendar now = Calendar.getInstance();
        final Calendar date = Calendar.getInstance();
        date.setTimeInMillis(milliseconds);
        if (date.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && date.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return DateTimeUtil.formatClockTime(date, context);
        } else if (date.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd").format(date.getTime()); // MM-dd
        } else {
            return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime()); // yyyy-MM-dd
        }
    }
}
