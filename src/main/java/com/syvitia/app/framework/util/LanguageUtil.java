/*
 * Picks the app language and applies it. When SystemConfig holds no "language" value, a key is
 * derived from the default Locale and matched against the language_key array. The matched key and
 * its int from language_type are then stored and committed. The key, stored or derived, is passed
 * to the core LanguageUtil.setLanguage. getCurrentLanguageKey looks the stored language up in the
 * same array and falls back to its first entry.
 */
package com.syvitia.app.framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.syvitia.im.core.module.system.SystemConfig;
import com.pocketsocial.streamcraft.R;

import java.util.Locale;

public final class LanguageUtil {
    public static void applyLanguage(Context context, SystemConfig systemConfig) {
        int locale = -1;

        String lan = systemConfig.getString("language", null);
        if (TextUtils.isEmpty(lan)) {
            Locale defLocale = Locale.getDefault();
            String strLang = defLocale.getLanguage();
            String strCountry = defLocale.getCountry();
            // lang has the form "language_country", e.g. "pt_BR", or "zh_" when there is no
            // country. The branches below either rewrite lang or map strLang to the app's own key
            // for that language, e.g. "ja" becomes "jp".
            String lang = strLang + "_" + strCountry;
            if ("zh".equals(strLang) && TextUtils.isEmpty(strCountry)) {
                // 中文且无国家码时默认为zh_CN
                lang = "zh_CN";
            } else if ("ko".equals(strLang)) {
                // 语言ko的需要特殊处理
                strLang = "kr";
            } else if ("ja".equals(strLang)) {
                // 语言ja的需要特殊处理
                strLang = "jp";
            } else if ("in".equals(strLang)) {
                // 语言in的需要特殊处理
                strLang = "id";
            } else if ("ar".equals(strLang)) {
                // 语言ar的需要特殊处理
                strLang = "arb";
            } else if ("vi".equals(strLang)) {
                // 语言vi的需要特殊处理
                strLang = "vn";
            } else if ("pt".equals(strLang)
                    && !TextUtils.isEmpty(strCountry)
                    && "br".toUpperCase().equals(strCountry)) {
                // 语言pt_br加了一个_br后缀
                lang = strLang + "_" + strCountry.toLowerCase();
            } else if ("es".equals(strLang)
                    && !TextUtils.isEmpty(strCountry)
                    && "US".equals(strCountry)) {
                // 语言es_US加了一个_la后缀
                lang = strLang + "_" + "la";
            }
            Resources res = context.getResources();
            final String[] languages = res
                    .getStringArray(R.array.language_key);
            final int[] languages_locale = res
                    .getIntArray(R.array.language_type);
            int langSel = 0;
            // Within each entry the bare language is checked before the combined key, and the
            // first entry that matches either one wins.
            for (int i = 0; i < languages.length; i++) {
                if (languages[i].equals(strLang)) {
                    locale = languages_locale[i];
                    lan = languages[i];
                    langSel = i;
                    break;
                } else if (languages[i].equals(lang)) {
                    locale = languages_locale[i];
                    lan = languages[i];
                    langSel = i;
                    break;
                }
            }
            // 未匹配到或匹配到第一项时使用英文
            if (langSel == 0) {
                locale = languages_locale[0];
                lan = "en";
            }
            // These values are written only on the auto-detect path, so a language already stored
            // is left as it is here.
            systemConfig.putString("language", lan);
            systemConfig.putInt("lan_type", locale);
            systemConfig.commit();
        }
        com.syvitia.im.core.util.LanguageUtil.setLanguage(context, lan);
    }

    public static String getCurrentLanguageKey(Context context) {
        final String language = SystemConfig.getLanguage();
        Resources res = context.getResources();
        final String[] languages = res.getStringArray(R.array.language_key);
        String currentLanguage = "";
        for (int i = 0; i < languages.length; i++) {
            if (languages[i].equals(language)) {
                currentLanguage = languages[i];
                break;
            }
        }
        // A stored value that is missing or absent from the array falls back to the first key; the
        // array must not be empty.
        if (TextUtils.isEmpty(currentLanguage))
            currentLanguage = languages[0];
        return currentLanguage;
    }
}
