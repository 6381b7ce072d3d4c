/*
 * Converts values to numbers or UTF-8 text, returning fallback results instead of throwing, and
 * tests or changes bits in a long flag mask.
 */
package com.syvitia.im.core.util;

import java.io.UnsupportedEncodingException;

/**
    功能：转换工具类
 */
public final class ConvertUtil {

    /**
     * Any unparsable input, including null (turned into the text "null"), yields -1, which looks
     * the same as a parsed -1.
     */
    public static int toInt(Object o) {
        try {
            return Integer.valueOf(String.valueOf(o));
        } catch (Exception e) {
        }
        return -1;
    }

    public static long toLong(Object o) {
        try {
            return Long.valueOf(String.valueOf(o));
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * 将字节数组转换(换码)为Utf8格式的字符串
     * @param defValue 当转换失败时的默认值
     */
    public static String toUtf8String(byte[] strByte, String defValue) {
        String ret = defValue;
        try {
            ret = new String(strByte, "Utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return ret;
    }

    public static int toIntOrZero(Integer o) {
        if (null == o) {
            return 0;
        } else {
            return o.intValue();
        }
    }

    public static boolean hasFlag(long value, long flag) {
        return ((value & flag) != 0);
    }

    public static long setFlag(long value, long flag, boolean append) {
        // Sets flag's bits when append is true and clears them otherwise; value 6, flag 2, append
        // false gives 6 & ~2 = 4.
        value = append ? (value | flag) : (value & ~flag);
        return value;
    }
}
