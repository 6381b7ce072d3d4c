/*
 * Mutable pair of a language code and the count tallied for it.
 */
package com.syvitia.app.bundle.chat.core.config.lang;

public final class LanguageCount {
    public String languageCode;
    public int count;
}
