package com.syvitia.app.framework.util;

import android.text.TextUtils;

import com.syvitia.util.Validator;

/**
 * Checks on text typed or pasted into the framework's input fields.
 */
public final class StringUtils {

    /**
     * True when the text holds an emoji: a character outside the basic plane, or one of the
     * symbol and dingbat blocks (U+2600 to U+27BF) that keyboards offer as emoji.
     */
    public static boolean containsForbiddenWord(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)
                    || (codePoint >= 0x2600 && codePoint <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * A whole-string match of the app's e-mail pattern; null or empty gives false.
     */
    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && Validator.emailPattern().matcher(text).matches();
    }

    /**
     * How often part occurs in text, counting non-overlapping occurrences from the left.
     */
    public static int countOccurrences(String text, String part) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(part)) {
            return 0;
        }
        int count = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) {
            count++;
        }
        return count;
    }

    /**
     * Verification codes are ASCII letters and digits; true when text is non-empty and holds
     * nothing else.
     */
    public static boolean isAllowedChar(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces each character that containsForbiddenWord objects to with the replacement.
     */
    public static String replaceSpecialChars(String text, String replacement) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)
                    || (codePoint >= 0x2600 && codePoint <= 0x27BF)) {
                sb.append(replacement);
            } else {
                sb.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }
}
