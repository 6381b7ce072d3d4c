/*
 * Checks strings against email, URL and phone regular expressions, and supplies a Linkify filter
 * that rejects phone-like matches by length and parenthesis count. The three patterns are compiled
 * lazily and case-insensitively, then held in a shared array of soft references indexed by fixed
 * constants, so the garbage collector may drop them and they are recompiled on next use. isUrl
 * trims and lowercases the input before matchesUrl applies the cached URL pattern, while
 * isValidUrl relies on java.net.URL parsing instead.
 */
package com.syvitia.util;

import android.text.TextUtils;
import android.text.util.Linkify;

import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串符合性校验工具类
 */
public final class Validator {

    /**
     * These constants index patternCache, so each must stay below its length of 3.
     */
    private static final int PATTERN_EMAIL = 0;
    private static final int PATTERN_URL = 1;
    private static final int PATTERN_PHONE = 2;

    private static SoftReference<Pattern>[] patternCache = new SoftReference[3];
    public static Pattern phonePattern() {
        return getCachedPattern(PATTERN_PHONE,
                "(\\+)?\\d+((( ?\\(\\d{1,3}\\) ?)?((-)?\\d{2,}){1,3})|(((-)?\\d{2,}){1,3}))");
    }
    public static Pattern emailPattern() {
        return getCachedPattern(PATTERN_EMAIL,"\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    }
    public static Pattern urlPattern() {
        return getCachedPattern(PATTERN_URL,
                "(?:(?:https?|ftp)://)?(?:\\S+(?::\\S*)?@)?"
                        + "(?:(?:(?:[0-9a-z_-]+\\.)+[a-z]{2,})|(?:(?:25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(?:25[0-5]|2[0-4]\\d|[01]?\\d\\d?))(?::\\d{2,5})?(?:/[^\\s]*)?");
    }

    private static Pattern getCachedPattern(int patternName, String patternString) {
        SoftReference<Pattern> ref = patternCache[patternName];
        Pattern p;
        // Assigning p inside the condition both tests the reference and keeps a strong reference,
        // so the pattern cannot be collected between the check and the return.
        if (ref == null || (p = ref.get()) == null) {
            // Locking on the shared array serialises writes to its slots across all three
            // patterns.
            synchronized(patternCache) {
                if (ref == null || (p = ref.get()) == null) {
                    p = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
                    patternCache[patternName] = new SoftReference<>(p);
                }
            }
        }
        return p;
    }

    /**
     * 校验字符串是否为URL
     * @param value URL字符串
     */
    public static boolean isValidUrl(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            // The URL constructor needs a protocol it knows, so "example.com" without a scheme
            // returns false here, although matchesUrl accepts it.
            new URL(value);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * 校验字符串是否符合URL表达式
     * 该方法会事先去除首尾空白并对字符串转换小写
     *
     * @see #matchesUrl(String)
     */
    public static boolean isUrl(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return false;
        }
        urlString = urlString.trim().toLowerCase();
        return matchesUrl(urlString);
    }

    /**
     * This assumes that the string has already been stripped of all leading and
     * trailing white space characters.
     */
    public static boolean matchesUrl(String text) {
        try {
            // Shares the expression and cache slot with urlPattern, so either call may compile the
            // Pattern; matches() requires the whole string to fit, so any surrounding text fails.
            return getCachedPattern(PATTERN_URL,
                    "(?:(?:https?|ftp)://)?(?:\\S+(?::\\S*)?@)?"
                            + "(?:(?:(?:[0-9a-z_-]+\\.)+[a-z]{2,})|(?:(?:25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(?:25[0-5]|2[0-4]\\d|[01]?\\d\\d?))(?::\\d{2,5})?(?:/[^\\s]*)?")
                    .matcher(text).matches();
        } catch (Exception ignored) {
            return false;
        }
    }

    public static String extractUrl(String keyWord) {
        // Unlike the cached URL pattern, this one requires an http or https scheme and is compiled
        // on every call.
        String pattern = "(http://|https://)[\\w\\._\\?%&+\\-=/#:]+";
        try {
            Pattern urlPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher matcher = urlPattern.matcher(keyWord);
            if (matcher.find()) {
                return matcher.group();
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }


    public static boolean isAsciiLetter(char c) {
        return (c >= 'a' && c <= 'z')
                || (c >= 'A' && c <= 'Z');
    }

    public static Linkify.MatchFilter phoneMatchFilter = new Linkify.MatchFilter() {
        @Override
        public final boolean acceptMatch(CharSequence s, int start, int end) {
            String subText = s.subSequence(start, end).toString();
            // The leading plus is removed before the length checks, so it never counts toward the
            // limits.
            if (subText.startsWith("+")) {
                subText = subText.substring(1);
            }
            // Removing hyphens and parentheses shortens the text only if it contains one, e.g.
            // "555-1234" has 8 characters and passes the 6 to 20 range, while "1234" has none and
            // fails the 5 minimum.
            if (subText.replaceAll("(-|\\(|\\))", "").length() < subText.length()) {// 如果内容长度变小位数，电话识别内容包含特殊字符
                // 包含特殊字符，认为是电话内容
                if (subText.length() < 6
                        || subText.length() > 20) {
                    return false;
                }
            } else {
                // 没有特殊字符，认为是电话内容
                if (subText.length() < 5
                        || subText.length() > 20) {
                    return false;
                }
            }
            Pattern p = Pattern.compile("\\(\\d+\\)");
            Matcher m = p.matcher(subText);
            int i = 0;
            // A text like "(12)34(56)" is rejected on finding its second parenthesised group,
            // before scanning further.
            while (m.find()) {
                i++;
                if (i == 2) {
                    // 如果出现两个或以上小括号，则认为不是电话号码
                    return false;
                }
            }
            return true;
        }
    };
}
