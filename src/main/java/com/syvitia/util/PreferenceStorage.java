/*
 * Wraps one private SharedPreferences file opened by name. Reads fall back to an empty string or
 * false for absent keys. Each put opens its own editor and commits synchronously, so the write is
 * on disk before the call returns.
 */
package com.syvitia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file, with its values written at once.
 */
public class PreferenceStorage {
    public final SharedPreferences sharedPreferences;

    public PreferenceStorage(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        // commit blocks the calling thread on the disk write, and its boolean result is dropped.
        sharedPreferences.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }
}
