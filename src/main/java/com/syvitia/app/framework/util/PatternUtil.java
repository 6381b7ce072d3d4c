package com.syvitia.app.framework.util;

import java.util.regex.Pattern;

/**
 * Patterns used when text is cut into pieces for translation.
 */
public final class PatternUtil {

    /** Line breaks: each line is translated on its own and the breaks are kept as they were. */
    private static final Pattern DEFAULT_SPLIT = Pattern.compile("[\\n]");

    /** Any whitespace character. */
    private static final Pattern WHITESPACE = Pattern.compile("\\s");

    private PatternUtil() {
    }

    public static Pattern getDefaultSplitPattern() {
        return DEFAULT_SPLIT;
    }

    public static Pattern getWhitespacePattern() {
        return WHITESPACE;
    }
}
