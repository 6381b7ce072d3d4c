/*
 * Thin wrappers around the app's private SharedPreferences file named by Config.prefsName; every
 * read and write reopens it by that name.
 */
package com.syvitia.libstatistics.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.syvitia.libstatistics.config.Config;

public final class Prefs {
	/**
	 * Package-private so Utils can read keys with no wrapper, as it does for the guest flag.
	 */
	static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(Config.prefsName, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String def) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getString(key, def);
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences settings = getPrefs(context);
		Editor editor = settings.edit();
		editor.putString(key, value);
		// commit stores the change synchronously and blocks the caller until it is written; every
		// writer here does the same.
		editor.commit();
	}
	
	/**
	 * Boxes the int result; a missing key yields def.
	 */
	public static Integer getInt(Context context, String key, int def) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getInt(key, def);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences settings = getPrefs(context);
		Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences settings = getPrefs(context);
		Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void remove(Context context, String key){
		SharedPreferences settings = getPrefs(context);
		Editor editor = settings.edit();
		editor.remove(key);
		editor.commit();
	}
}
