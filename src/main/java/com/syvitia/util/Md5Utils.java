/*
 * Computes MD5 digests and renders them as lowercase hexadecimal, two characters per byte, giving
 * 32 characters. One method takes raw bytes; the other first encodes a string as UTF-8 and returns
 * null for null input. Both return an empty string if the digest cannot be created.
 */
package com.syvitia.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    public static String md5Hex(byte[] bytes) {
        String md5Str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] byteArray = md.digest(bytes);
            for (int i = 0; i < byteArray.length; i++) {
                // Adding 0x100 forces a three-digit hex value, e.g. byte 0x0a becomes "10a", and
                // dropping the first digit leaves the zero-padded "0a".
                String temp = Integer.toString((byteArray[i] & 0xff) + 0x100, 16).substring(1);
                md5Str += temp;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Str;
    }


    /**
     * 通过MD5算法计算字符串摘要
     * @param string 需要计算摘要的字符串
     * @return 返回MD5摘要的十六进制字符串
     */
    public static String md5String(String string) {
        if (null == string) {
            return null;
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        byte[] byteArray;
        try {
            byteArray = string.getBytes(Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        byte[] md5Bytes = digest.digest(byteArray);
        StringBuilder hexValue = new StringBuilder();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xff turns a negative signed byte such as -1 into 255 before
            // formatting.
            int val = ((int) md5Bytes[i]) & 0xff;
            // toHexString gives a single digit for values below 16, so a zero is prepended to keep
            // two digits per byte.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }


}
