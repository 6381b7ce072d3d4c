/*
 * Computes a whole-year age from a birth year, month and day against the device's current date. It
 * returns -1 when any part is zero, which marks an unknown birthday.
 */
package com.syvitia.im.core.util;

import java.util.Calendar;

/**
 * 根据生日计算年龄
 */
public final class AgeUtil {

    /**
     * 计算到当前日期的年龄
     *
     * @param year  生日年份
     * @param month 生日月份
     * @param day   生日天
     * @return 计算得到的年龄
     */
    public static int calculateAge(int year, int month, int day) {
        // Zero in any part means the birthday is unset, so -1 is returned instead of an age.
        if (year == 0 || month == 0 || day == 0) {
            return -1;
        }

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to compare with the 1-based birth month.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        int age = currentYear - year;

        // 从月份开始判断
        if (currentMonth < month || (currentMonth == month && currentDay < day)) {
            age--;
        }

        return age;
    }

}
