package com.syvitia.app.framework.util;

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
}
