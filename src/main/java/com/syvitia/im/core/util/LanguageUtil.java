/*
 * Maps between device locales, the server's language codes and the app's resource locale, and
 * applies the chosen locale to a Context. Incoming codes go through `fromServerCode`, or through
 * `resolveLocale` when the system language is followed; `applyLocale` then picks an installed
 * matching locale, sets the JVM default and rewrites the context's configuration. `toServerCode`
 * and `toLocaleName` convert in the other direction for sending and display. Chinese is split by
 * country into CN and TW variants in several places, and some Java language codes differ from the
 * server's (for example "ko" and "kr").
 */
package com.syvitia.im.core.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import java.util.Locale;

/**
 * 语言工具类
 */
public final class LanguageUtil {

    /**
     * Only Chinese is normalized: country CN gives zh_CN, and any other Chinese country (for
     * example HK) gives zh_TW. Every other locale is returned as NetworkUtil reports it.
     */
    public static Locale getCurrentLocale() {
        Locale locale = NetworkUtil.getLocale();
        if ("zh".equals(locale.getLanguage())) {
            if ("CN".equals(NetworkUtil.getLocale().getCountry())) {
                locale = Locale.SIMPLIFIED_CHINESE;
            } else {
                locale = Locale.TRADITIONAL_CHINESE;
            }
        }
        return locale;
    }


    public static String getLanguageTag(Locale locale) {
        if (locale == null) {
            return "";
        }
        String language = locale.getLanguage();
        // For Chinese, the region comes from NetworkUtil.getLocale() rather than the given locale,
        // so a zh_TW argument yields "zh-CN" whenever that reports CN.
        if ("zh".equals(language)) {
            if ("CN".equals(NetworkUtil.getLocale().getCountry())) {
                return language + "-CN";
            } else {
                return language + "-TW";
            }
        } else if (language.equals("in")) {
            return "id";
        } else if (language.equals("ji")) {
            return "yi";
        } else if (language != null) {
            return language;
        } else {
            return "";
        }
    }

    /**
     * Reads the stored server language code and applies it. Any exception is logged, and the
     * unchanged context is returned.
     */
    public static Context applySavedLocale(Context context) {
        try {
            final String language = SystemConfig.getLanguage();
            return applyLocale(context, fromServerCode(language));
        } catch (Exception e) {
            Logger.e("LanguageUtil", e.getMessage());
        }
        return context;
    }

    public static void setLanguage(Context mContext, String langCode) {
        if (TextUtils.isEmpty(langCode)) {
            // An empty code means following the system: the device configuration locale goes
            // through `resolveLocale`, so the Russian-region rule and the Chinese splits apply
            // there.
            Locale locale = getConfigLocale(Resources.getSystem().getConfiguration());
            applyLocale(mContext, resolveLocale(locale.getLanguage(), locale.getCountry()));
        } else {
            applyLocale(mContext, fromServerCode(langCode));
        }
    }

    /**
     * 将语言编码转换为服务器支持的语言编码
     *
     * @param locale     java支持的编码
     * @return 服务器支持的语言编码
     */
    public static String toServerCode(Locale locale, boolean appVisible) {
        // Both Chinese variants collapse to "zh", so the server cannot tell them apart from this
        // value. Example: Locale("pt","BR") gives "pt_br", while Locale("es","MX") falls through
        // to "es".
        String languageCode = locale.getLanguage();
        String country = locale.getCountry();

        // 如果要对应的语言有一套不同的语言，先处理这种不同的语言
        if ("zh".equals(languageCode) && "TW".equals(country))
            return "zh";
        if ("zh".equals(languageCode) && "CN".equals(country))
            return "zh";


        // 对服务器上的语言代码和java的语言代码不一致，转换成服务器的语言代码
        if ("ko".equals(languageCode))
            return "kr";
        if ("in".equals(languageCode))
            return "id";
        if ("ja".equals(languageCode))
            return "jp";
        if ("ar".equals(languageCode))
            return "arb";
        if ("vi".equals(languageCode))
            return "vn";
        if ("pt".equals(languageCode) && "br".toUpperCase().equals(country))
            return "pt_br";
        if ("es".equals(languageCode) && "US".equals(country))
            return "es_la";
        return languageCode;
    }

    /**
     * 将服务器的语言编码转换为java支持的语言编码
     */
    private static Locale fromServerCode(String remoteCode) {
        // Inverse of `toServerCode`: "pt_br" becomes pt_BR and "es_la" becomes es_US. Codes not
        // listed, including plain "zh", become a language-only Locale.
        if ("zh_TW".equals(remoteCode))
            return new Locale("zh", "TW");

        if ("zh_CN".equals(remoteCode))
            return new Locale("zh", "CN");

        if ("kr".equals(remoteCode))
            return new Locale("ko");
        if ("id".equals(remoteCode))
            return new Locale("in");
        if ("jp".equals(remoteCode))
            return new Locale("ja");
        if ("arb".equals(remoteCode))
            return new Locale("ar");
        if ("vn".equals(remoteCode))
            return new Locale("vi");
        if ("pt_br".equals(remoteCode))
            return new Locale("pt", "br".toUpperCase());
        if ("es_la".equals(remoteCode))
            return new Locale("es", "US".toUpperCase());
        return new Locale(remoteCode);
    }

    /**
     * 将服务器的语言代码转换为java的语言名称
     */
    public static String toLocaleName(String languageCode) {
        // Plain "zh" maps to "zh_CN", so a value from `toServerCode` for a zh_TW locale comes back
        // as the simplified name.
        if ("zh".equals(languageCode))
            return "zh_CN";
        if ("kr".equals(languageCode))
            return "ko";

        if ("id".equals(languageCode))
            return "in";
        if ("jp".equals(languageCode))
            return "ja";
        if ("arb".equals(languageCode))
            return "ar";
        if ("vn".equals(languageCode))
            return "vi";
        if ("pt_br".equals(languageCode))
            return "pt";
        if ("es_la".equals(languageCode))
            return "es";
        return languageCode;
    }

    /**
     * Accepts both Java codes and server-style codes (kr, jp, arb, vn), so either form coming from
     * the configuration resolves to a Java locale.
     */
    private static Locale resolveLocale(String languageCode, String country) {
        // Checked first, so a listed country wins over the language. Example: uk_UA or kk_KZ both
        // resolve to Russian.
        if (isRussianRegion(languageCode, country)) {
            return new Locale("ru");
        }
        if ("zh".equals(languageCode) && "CN".equals(country)) {
            return new Locale("zh", "CN");
        }
        if ("zh".equals(languageCode) && "TW".equals(country)) {
            return new Locale("zh", "TW");
        }

        if ("kr".equals(languageCode)) {
            return new Locale("ko");
        }
        if ("id".equals(languageCode)) {
            return new Locale("in");
        }
        if ("jp".equals(languageCode)) {
            return new Locale("ja");
        }
        if ("arb".equals(languageCode)) {
            return new Locale("ar");
        }
        if ("vn".equals(languageCode)) {
            return new Locale("vi");
        }
        if ("pt".equals(languageCode) && "br".toUpperCase().equals(country)) {
            return new Locale("pt", "br".toUpperCase());
        }
        if ("es".equals(languageCode) && "US".toUpperCase().equals(country)) {
            return new Locale("es", "US".toUpperCase());
        }

        // Anything unmatched keeps only its language. Chinese with a country other than CN or TW
        // therefore becomes a language-only "zh".
        return new Locale(languageCode);
    }

    /**
     * Null inputs return the context untouched. Otherwise the locale is swapped for an installed
     * match, made the JVM default, and written into the configuration. On API 17 and above, the
     * returned context may be a new one that carries the localized resources.
     */
    public static Context applyLocale(Context context, Locale locale) {
        if (context == null || locale == null) {
            return context;
        }
        locale = findAvailableLocale(locale);
        Locale.setDefault(locale);
        return updateContextLocale(context, locale);
    }

    @SuppressWarnings("deprecation")
    private static Locale getConfigLocale(Configuration configuration) {
        // Android N (API 24) added a locale list, and its first entry is the primary locale.
        // Earlier versions expose only the single deprecated field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        } else {
            return configuration.locale;
        }
    }

    private static Context updateContextLocale(Context context, Locale newLocale) {
        Resources resources = context.getResources();
        if (resources == null) {
            return context;
        }
        Configuration configuration = resources.getConfiguration();
        Locale oldLocale = getConfigLocale(configuration);
        // Returns early when language and country already match, so applying the same locale twice
        // does not rebuild the configuration or context.
        if (oldLocale != null && newLocale.getLanguage().equals(oldLocale.getLanguage())) {
            String country = newLocale.getCountry();
            if (country == null || country.equals(oldLocale.getCountry())) {
                return context;
            }
        }
        // The layout direction follows the locale, for example right-to-left for Arabic.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            configuration.setLayoutDirection(newLocale);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(newLocale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocales(new LocaleList(newLocale));
            }
            // createConfigurationContext returns a new context, and the caller only sees it
            // through the return value.
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = newLocale;
        }
        // The original resources are also updated in place, so code holding the old context sees
        // the new locale too.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * 在系统可用的locale中查找语言和国家都匹配的一项，找不到时返回原locale
     *
     * @param locale 语言
     */
    private static Locale findAvailableLocale(final Locale locale) {
        // Example: Locale("pt","BR") returns the system's own pt_BR instance when it is installed;
        // otherwise the loop finds nothing and the argument is returned. Any error during lookup
        // also falls back to the argument.
        try {
            String language = locale.getLanguage();
            String country = locale.getCountry();
            Locale[] availableLocales = Locale.getAvailableLocales();
            for (Locale systemLocale : availableLocales) {
                // getCountry returns an empty string when no country is set, so a language-only
                // locale matches only installed locales that also have no country.
                if (systemLocale != null && language.equals(systemLocale.getLanguage())
                        && (country == null || country.equals(systemLocale.getCountry()))) {
                    return systemLocale;
                }
            }
        } catch (Throwable ignored) {
        }

        return locale;
    }

    /**
     * 是否直接走俄语
     *
     * @param languageCode {@link Locale#getLanguage()}
     * @param country      {@link Locale#getCountry()}
     */
    public static boolean isRussianRegion(final String languageCode, final String country) {
        // True for any of nine listed country codes regardless of language, or when the language
        // is Russian in any letter case.
        return "AM".equals(country) || "GE".equals(country) || "UA".equals(country) || "TJ".equals(country) ||
                "KZ".equals(country) || "BY".equals(country) || "AZ".equals(country) || "TM".equals(country) ||
                "KG".equals(country) || "ru".equalsIgnoreCase(languageCode);
    }

}
