/*
 * Holds one language choice, its display name, language string and Locale, plus an isSelect flag
 * that starts false and is read by LanguageAdapter.
 */
package com.syvitia.android.gamelive.ui.setting.adapter;

import java.util.Locale;

public final class LanguageOption {
    public String name;
    public String language;
    public Locale locale;
    public boolean isSelect;

    public LanguageOption(String name, String language, Locale locale) {
        this.name = name;
        this.language = language;
        this.locale = locale;
    }
}
