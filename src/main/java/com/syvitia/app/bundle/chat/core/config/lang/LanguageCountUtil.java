/*
 * Holds language code strings and Unicode block constants for counting languages, plus a linear
 * lookup of a LanguageCount by its code.
 */
package com.syvitia.app.bundle.chat.core.config.lang;

import java.util.List;
import java.util.Locale;

public final class LanguageCountUtil {
    /**
     * Interface fields are implicitly public static final, and the codes are computed from Locale
     * language values when the interface is initialised.
     */
    public interface LanguageCodes {
        String JAPANESE_CODE = Locale.JAPANESE.getLanguage();
        String KOREAN_CODE = Locale.KOREAN.getLanguage();
        /**
         * Both Chinese codes append a region suffix, so they never equal the bare language code
         * that Locale returns.
         */
        String TRADITIONAL_CHINESE_CODE = Locale.TRADITIONAL_CHINESE.getLanguage() + "-TW";
        String SIMPLIFIED_CHINESE_CODE = Locale.SIMPLIFIED_CHINESE.getLanguage() + "-CN";
        String ENGLISH_CODE = Locale.ENGLISH.getLanguage();
        String FRENCH_CODE = Locale.FRENCH.getLanguage();
        String GERMAN_CODE = Locale.GERMAN.getLanguage();

        Character.UnicodeBlock GENERAL_PUNCTUATION_BLOCK = Character.UnicodeBlock.GENERAL_PUNCTUATION;
        Character.UnicodeBlock SUPERSCRIPTS_BLOCK = Character.UnicodeBlock.SUPERSCRIPTS_AND_SUBSCRIPTS;
        Character.UnicodeBlock CURRENCY_BLOCK = Character.UnicodeBlock.CURRENCY_SYMBOLS;
        Character.UnicodeBlock COMBINING_SYMBOL_MARKS_BLOCK = Character.UnicodeBlock.COMBINING_MARKS_FOR_SYMBOLS;
        Character.UnicodeBlock LETTERLIKE_BLOCK = Character.UnicodeBlock.LETTERLIKE_SYMBOLS;
        Character.UnicodeBlock NUMBER_FORMS_BLOCK = Character.UnicodeBlock.NUMBER_FORMS;
        Character.UnicodeBlock ARROWS_BLOCK = Character.UnicodeBlock.ARROWS;
        Character.UnicodeBlock MATH_OPERATORS_BLOCK = Character.UnicodeBlock.MATHEMATICAL_OPERATORS;
        Character.UnicodeBlock BASIC_LATIN = Character.UnicodeBlock.BASIC_LATIN;
    }

    public static LanguageCount findByCode(List<LanguageCount> list, String code) {
        // Returns the first entry whose code equals code, or null if none matches; an empty list
        // gives null, a null code throws, and entries with null codes are skipped.
        for (LanguageCount languageCount : list) {
            if (code.equals(languageCount.languageCode)) {
                return languageCount;
            }
        }
        return null;
    }
}
