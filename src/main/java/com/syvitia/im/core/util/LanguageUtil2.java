/*
 * Stores the translation source language code and name in SystemConfig under keys ending in the
 * current account's user id, so each account keeps its own setting.
 */
package com.syvitia.im.core.util;

import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.NetworkUtil;

import java.util.Locale;

/**
    功能：按账号保存翻译源语言设置
 */
public final class LanguageUtil2 {

    public static String getSourceLanguage() {
        // When nothing is stored, falls back to the device network language mapped through
        // LanguageUtil.toServerCode.
        return SystemConfig.getInstance().getString(buildLanguageKey("key_source_language_%1$d"), LanguageUtil.toServerCode(NetworkUtil.getLanguage(), true));
    }
    public static void setSourceLanguage(String source) {
        SystemConfig.getInstance().putString2(buildLanguageKey("key_source_language_%1$d"), source);
        SystemConfig.getInstance().commit();
    }
    public static void setSourceLanguageName(String name) {
        SystemConfig.getInstance().putString2(buildLanguageKey("key_source_language_name_%1$d"), name);
        SystemConfig.getInstance().commit();
    }

    public static String buildLanguageKey(String keyTemplate) {
        long userId = ModuleManager.getInstance().getAccountService().getUserId();
        // Locale.US keeps the digits ASCII; template "key_source_language_%1$d" with user id 42
        // gives "key_source_language_42".
        return String.format(Locale.US, keyTemplate, userId);
    }

}
