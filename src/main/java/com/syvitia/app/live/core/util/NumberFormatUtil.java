/*
 * Formats numbers for display with java.text formatters in the default locale and measures text
 * width by character class.
 */
package com.syvitia.app.live.core.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class NumberFormatUtil {
    private static final char[] base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();
    public static String ENCODING = "utf-8";

    /**
     * Formatting double type
     *
     * @param num : Numeric type
     * @return Formatted String
     */
    public static String formatNumberSmart(double num) {
        String result;
        // The int cast tests integrality, so 2.5 prints as "2.5" and 12345.0 as "12,345" in a US
        // locale. Values beyond int range also take the first branch, so 3e9 prints "3.0E9".
        if ((int) num != num) {
            result = String.valueOf(num);
        } else {
            NumberFormat nf = NumberFormat.getIntegerInstance();
            result = nf.format(num);
        }
        return result;
    }

    public static String formatDecimalTrim(double value) {
        DecimalFormat decimalFormat;
        // Fractional values get exactly two decimals and whole ones get none, so 3.1 gives "3.10"
        // and 3.0 gives "3".
        if (Math.floor(value) < value) {
            decimalFormat = new DecimalFormat("#0.00");
        } else {
            decimalFormat = new DecimalFormat("0");
        }
        return decimalFormat.format(value);
    }

    public static String formatTwoDecimals(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(value);
    }

    public static String formatGroupedLong(long value) {
        // Groups thousands with the default locale's separator, so 1234567 becomes "1,234,567".
        DecimalFormat formatter = new DecimalFormat(",###");
        return formatter.format(value);
    }

    /**
     * @param text Character sequence
     * @return Width, counting ASCII characters as 1 and all other characters as 2
     */
    public static int countByteWidth(CharSequence text) {
        int count = 0;

        if (TextUtils.isEmpty(text)) {
            return count;
        }

        for (int i = 0; i < text.length(); i++) {
            // Counts UTF-16 chars, so "ab" plus one CJK char gives 4, and a surrogate pair counts
            // 4.
            if (text.charAt(i) < 128) {
                count++;
            } else {
                count += 2;
            }
        }
        return count;
    }

    /**
     * Formatting double type
     *
     * @param num : Numeric type
     * @return Formatted String
     */
    public static String formatOneDecimal(double num) {
        String result;
        // Non-integral values get exactly one fraction digit with grouping, so 1234.56 gives
        // "1,234.6". Whole values print like formatNumberSmart.
        if ((int) num != num) {
            final NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(1);
            nf.setMinimumFractionDigits(1);
            nf.setMinimumIntegerDigits(1);
            result = nf.format(num);
        } else {
            NumberFormat nf = NumberFormat.getIntegerInstance();
            result = nf.format(num);
        }
        return result;
    }
}
