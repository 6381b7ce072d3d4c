/*
 * Maps the saved app language to an entry of a matching string-array resource, for the AppsFlyer
 * language id and for the translation key.
 */
package com.syvitia.app.tracking;

import android.content.Context;

import com.syvitia.im.core.module.system.SystemConfig;
import com.pocketsocial.streamcraft.R;

/**
 * 语言代码
 *
 */
public final class LanguageCodes {
    public static String getIggLanguageId(Context context){
        // 适配国际化（这里使用的是AF语言子id）
        String currentLanguage = SystemConfig.getInstance().getString("language", "");
        String[] languageKeys = context.getResources().getStringArray(R.array.language_key);

        // The index defaults to 0, so an unset or unknown language gets the first entry. The value
        // array must be long enough for any index found in language_key.
        int langaugeIndex = 0;
        for (int i = 0; i < languageKeys.length; i++){
            if (languageKeys[i].equals(currentLanguage)){
                langaugeIndex = i;
                break;
            }
        }

        String[] languageValues = context.getResources().getStringArray(R.array.af_language_iggid);
        // Uses the same index as in language_key; for example, a language third among the keys
        // returns the third value.
        return languageValues[langaugeIndex];
    }

    public static String getTranslateSecretKey(Context context){
        // 适配国际化（这里使用的是当前语言对应的翻译密钥）
        String currentLanguage = SystemConfig.getInstance().getString("language", "");
        String[] languageKeys = context.getResources().getStringArray(R.array.language_key);

        // Same lookup as in getIggLanguageId, also defaulting to index 0.
        int langaugeIndex = 0;
        for (int i = 0; i < languageKeys.length; i++){
            if (languageKeys[i].equals(currentLanguage)){
                langaugeIndex = i;
                break;
            }
        }

        String[] languageValues = context.getResources().getStringArray(R.array.af_igg_translate_secret_key);
        return languageValues[langaugeIndex];
    }
}
