/*
 * Formats a byte count as a short text with two decimals and a unit chosen by 1024-based
 * thresholds.
 */
package com.syvitia.im.core.util;

import java.text.DecimalFormat;

/**
 * 文件大小转换
 */
public final class FileSizeUtil {

    public static String formatFileSize(long size) {
        String fileSizeString = "";
        // The "#.00" pattern always shows two decimals, so 1536 bytes becomes 1536/1024 = 1.5,
        // which prints as "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero is handled separately, so it prints as "0B" rather than passing through the
        // formatter.
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "Byte";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }
}
