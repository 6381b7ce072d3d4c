/*
 * Keeps app settings in one lazily created PrefStore named "MingleConfig", built from the
 * ServiceLocator context. Static helpers derive the language code, the channel string and
 * uid-formatted strings from it. getLanguage turns the device locale into an app language code
 * when no "language" value is stored.
 */
package com.syvitia.im.core.module.system;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.app.common.util.PrefStore;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.LanguageUtil;
import com.pocketsocial.streamcraft.R;

import java.util.Locale;

public class SystemConfig extends PrefStore {

    private volatile static SystemConfig instance;
    private static String CHANNEL;

    /**
     * Double-checked locking on the volatile field. Only the first callers take the class lock,
     * and the inner check keeps racing callers to one instance.
     */
    public static SystemConfig getInstance() {
        if (instance == null) {
            synchronized (SystemConfig.class) {
                if (instance == null) {
                    instance = new SystemConfig(ServiceLocator.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    private SystemConfig(Context context) {
        super(context, "MingleConfig");
    }

    public static String getChannel() {
        if (CHANNEL == null) {
            // Read from resources once, then cached in the static field.
            CHANNEL = ServiceLocator.getInstance().getContext().getString(R.string.igg_app_channel);
        }
        return CHANNEL;
    }

    public static void applyLanguage(Context context) {
        LanguageUtil.setLanguage(context, getInstance().getString("language", ""));
    }

    public static String getLanguage() {
        String language = getInstance().getString("language", "");
        // The mapping applies only when nothing is stored, and the result is not saved back. A
        // pt-BR device gives "pt_br", while pt-PT falls through to "en". es-US gives "es_la",
        // while es-ES gives "en". The Russian check runs first, so any pair
        // LanguageUtil.isRussianRegion accepts wins.
        if (TextUtils.isEmpty(language)) {
            Locale current = Locale.getDefault();
            String lang = current.getLanguage();
            String country = current.getCountry();
            if (LanguageUtil.isRussianRegion(lang, country)) { //俄语
                language = "ru";
            } else if ("ko".equals(lang)) { //韩语
                language = "kr";
            } else if ("ja".equals(lang)) { //日语
                language = "jp";
            } else if ("in".equals(lang)) { //印尼
                language = "id";
            } else if ("ar".equals(lang)) { //阿拉伯
                language = "arb";
            } else if ("vi".equals(lang)) { //越南
                language = "vn";
            } else if ("pt".equals(lang) && "BR".equals(country)) { //葡萄牙
                language = "pt_br";
            } else if ("es".equals(lang) && "US".equals(country)) { //西班牙
                language = "es_la";
            } else {
                //默认英语
                language = "en";
            }
        }

        return  language;
    }

    public static String getLanguageOrDefault() {
        String language = getInstance().getString("language", "");
        // Unlike getLanguage, an empty stored value goes straight to "en" without looking at the
        // device locale.
        if (TextUtils.isEmpty(language)) {
            language = "en";
        }
        return language;
    }

    public static String formatWithUid(String scheme) {
        long uid = ModuleManager.getInstance().getAccountService().getUserId();
        // Locale.US keeps the uid in ASCII digits whatever the device locale is. The scheme needs
        // a placeholder that takes a long: "u/%d" with uid 42 gives "u/42".
        return String.format(Locale.US, scheme, uid);
    }
}
