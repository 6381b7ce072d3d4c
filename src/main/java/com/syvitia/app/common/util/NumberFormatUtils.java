package com.syvitia.app.common.util;

import java.math.BigDecimal;

public final class NumberFormatUtils {
    /**
     * 格式化数字,不小于1000则展示成K，不小于1000000展示成M,不小于1000000000展示成B
     */
    public static String format(long num){
        String str;
        if (num < 1000){
            str = String.valueOf(num);
        }else if (num < 1000000){
            str = BigDecimal.valueOf(num).movePointLeft(3).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()+"K";
        }else if (num < 1000000000){
            str = BigDecimal.valueOf(num).movePointLeft(6).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()+"M";
        }else {
            str = BigDecimal.valueOf(num).movePointLeft(9).setScale(1, BigDecimal.ROUND_DOWN).doubleValue()+"B";
        }
        return str;
    }
}
