/*
 * Shortens counts to one decimal place with a K, M or B suffix, using BigDecimal to shift the
 * decimal point and truncate.
 */
package com.syvitia.app.common.util;

import java.math.BigDecimal;

public final class NumberFormatUtils {
    /**
     * 格式化数字,不小于1000则展示成K，不小于1000000展示成M,不小于1000000000展示成B
     */
    public static String format(long num){
        String formatted;
        if (num < 1000){
            formatted = String.valueOf(num);
        }else if (num < 1000000){
            // ROUND_DOWN truncates, so 1999 gives "1.9K" rather than "2.0K". doubleValue keeps a
            // trailing ".0", so 1000 gives "1.0K". Negative numbers fall into the first branch
            // unchanged.
            formatted = BigDecimal.valueOf(num).movePointLeft(3).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()+"K";
        }else if (num < 1000000000){
            formatted = BigDecimal.valueOf(num).movePointLeft(6).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()+"M";
        }else {
            formatted = BigDecimal.valueOf(num).movePointLeft(9).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()+"B";
        }
        return formatted;
    }
}
