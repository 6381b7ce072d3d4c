/*
 * Ranks LanguageCount entries for a sort in descending count order, using the code constants from
 * LanguageCountUtil for its tie-break.
 */
package com.syvitia.app.bundle.chat.core.config.lang;

import com.syvitia.app.bundle.chat.core.config.lang.LanguageCountUtil.LanguageCodes;

import java.util.Comparator;

public final class LanguageCountComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // These casts throw ClassCastException for other element types; a null languageCode throws
        // NullPointerException when the counts tie.
        LanguageCount item1 = (LanguageCount) o1;
        LanguageCount item2 = (LanguageCount) o2;
        // Higher counts go first; otherwise French or German goes ahead of English, and every
        // other pair returns 0.
        if (item1.count > item2.count) {
            return -1;
        }
        if (item1.count < item2.count) {
            return 1;
        }

        // Example: French 3 against English 3 returns -1; English 3 against German 3 falls to the
        // second check and returns 1; French against German returns 0.
        if (item1.languageCode.equals(LanguageCodes.FRENCH_CODE) ||
                item1.languageCode.equals(LanguageCodes.GERMAN_CODE)) {
            if (item2.languageCode.equals(LanguageCodes.ENGLISH_CODE)) {
                return -1;
            }
        }
        if (item2.languageCode.equals(LanguageCodes.FRENCH_CODE) ||
                item2.languageCode.equals(LanguageCodes.GERMAN_CODE)) {
            if (item1.languageCode.equals(LanguageCodes.ENGLISH_CODE)) {
                return 1;
            }
        }

        return 0;
    }
}
