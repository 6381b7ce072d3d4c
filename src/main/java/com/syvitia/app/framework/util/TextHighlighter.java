/*
 * Builds SpannableStrings that colour occurrences of search keys. highlightBySeparators and
 * highlightAny lower-case their keys and hand them to applyHighlight, which matches against a
 * lower-cased copy of the text, so matching ignores case. highlightFirst colours only the first
 * case-sensitive match, using the span the caller passes.
 */
package com.syvitia.app.framework.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public final class TextHighlighter {
    /**
     * Joined into a regex character class, giving the split pattern "[ &,/@]".
     */
    private static final String[] SEPARATORS = {" ", "&", ",", "/", "@"};

    /**
     * With separatorSensitive false, the key is matched whole; with true, "Tom&Jerry" is split
     * into "tom" and "jerry", and each is coloured wherever it appears.
     */
    public static SpannableString highlightBySeparators(CharSequence textToHighlight, String key, boolean separatorSensitive, int color) {
        String[] separators = null;
        if (separatorSensitive) {
            separators = SEPARATORS;
        }
        String split = null;
        if (separators != null) {
            StringBuilder sb = new StringBuilder("[");
            int length = separators.length;
            for (int i = 0; i < length; i++) {
                String separator = separators[i];
                if (!TextUtils.isEmpty(separator)) {
                    sb.append(separator);
                }
            }
            sb.append("]");
            split = sb.toString();
        }
        return highlightSplit(textToHighlight, key, split, color);
    }

    public static SpannableString highlightAny(CharSequence textToHighlight, String[] key, int color) {
        if (TextUtils.isEmpty(textToHighlight)) {
            return new SpannableString("");
        }
        SpannableString span = new SpannableString(textToHighlight);
        if (key == null) {
            return span;
        }
        if (key.length > 0) {
            for (String s : key) {
                if (!TextUtils.isEmpty(s)) {
                    applyHighlight(color, textToHighlight, span, s.toLowerCase());
                }
            }
        }
        return span;
    }

    private static SpannableString highlightSplit(CharSequence textToHighlight, String key, String split, int color) {
        if (TextUtils.isEmpty(textToHighlight)) {
            return new SpannableString("");
        }
        SpannableString span = new SpannableString(textToHighlight);
        if (TextUtils.isEmpty(key)) {
            return span;
        }
        key = key.toLowerCase();
        if (TextUtils.isEmpty(split)) {
            applyHighlight(color, textToHighlight, span, key);
            return span;
        }
        String[] split2 = key.split(split);
        int highlightCount = 0;
        if (split2 != null && split2.length > 0) {
            for (String s2 : split2) {
                if (!TextUtils.isEmpty(s2)) {
                    applyHighlight(color, textToHighlight, span, s2);
                    ++highlightCount;
                }
            }
        }
        // A key made only of separators, such as "@/", has no non-empty parts, so the whole key is
        // highlighted instead.
        if (highlightCount == 0) {
            applyHighlight(color, textToHighlight, span, key);
        }
        return span;
    }

    /**
     * key must be non-empty and already lower-case, as only the text is lowered here; every caller
     * filters out empty keys first.
     */
    private static void applyHighlight(int color, CharSequence textToHighlight, Spannable span, String key) {
        if (TextUtils.isEmpty(textToHighlight)) {
            return;
        }
        String lowerText = textToHighlight.toString().toLowerCase();
        int indexStart = lowerText.indexOf(key);
        int keyLen = key.length();

        ForegroundColorSpan foregroundColor = null;
        int lastEnd = -1;
        int indexEnd = indexStart + keyLen;
        int index = indexStart;
        while (index != -1) {
            // Lower-casing can change a string's length, so a match found in lowerText may end
            // past the original text; the loop stops rather than set an out-of-range span.
            if (indexEnd > textToHighlight.length()) {
                return;
            }
            // A match starting where the last one ended reuses that span and its start, so setSpan
            // stretches it: in "aaaa" with key "aa", hits at 0 and 2 give one span over 0 to 4.
            if (lastEnd != index) {
                foregroundColor = new ForegroundColorSpan(color);
                indexStart = index;
            } else if (foregroundColor == null) {
                foregroundColor = new ForegroundColorSpan(color);
            }
            span.setSpan(foregroundColor, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            lastEnd = indexEnd;
            // Searching from indexEnd keeps matches from overlapping: "aaa" with "aa" colours only
            // 0 to 2.
            index = lowerText.indexOf(key, indexEnd);
            indexEnd = index + keyLen;
        }
    }

    public static SpannableString highlightFirst(CharSequence textToHighlight, String keyword, ForegroundColorSpan colorSpan) {
        SpannableString span = new SpannableString(textToHighlight);
        if (keyword == null || keyword.isEmpty()) {
            return span;
        }
        int startIndex = TextUtils.indexOf(textToHighlight, keyword);
        if (startIndex < 0) {
            return span;
        }
        span.setSpan(colorSpan, startIndex, keyword.length() + startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
