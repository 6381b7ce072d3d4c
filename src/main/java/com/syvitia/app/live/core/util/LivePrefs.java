/*
 * Reads and writes values in the app-private SharedPreferences file "live_config". The plain
 * getters and putPref use the key as given. The getUser and putUser variants append the current
 * account's user name to the key so each account keeps its own value, and they give up when no
 * account or name is available. The save helpers write fixed keys through putPref and discard its
 * result.
 */
package com.syvitia.app.live.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvitia.app.common.util.PrefStore;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;

public final class LivePrefs {
    /**
     * Returns null when ModuleManager has no account, which the per-user methods treat like an
     * empty name.
     */
    public static String getUserName() {
        AccountInfo account = ModuleManager.getInstance().getAccountInfo();
        if (account == null) {
            return null;
        }

        return account.getUserName();
    }

    public static String getStringPref(Context context, String key, String defValue) {
        // Any exception while reading, such as the stored value having another type, is printed
        // and the default is returned.
        try {
            SharedPreferences settings = context.getSharedPreferences("live_config", Context.MODE_PRIVATE);
            defValue = settings.getString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static int getUserIntPref(Context context, String key, int defValue) {
        String name = getUserName();
        if (TextUtils.isEmpty(name)) {
            return defValue;
        }

        // The stored key is key followed by the name, so "sound" for user "u1" becomes "soundu1".
        return getIntPref(context, key + name, defValue);
    }

    public static int getIntPref(Context context, String key, int defValue) {
        try {
            SharedPreferences settings = context.getSharedPreferences("live_config", Context.MODE_PRIVATE);
            defValue = settings.getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static long getLongPref(Context context, String key, long defValue) {
        try {
            SharedPreferences settings = context.getSharedPreferences("live_config", Context.MODE_PRIVATE);
            defValue = settings.getLong(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static boolean getUserBoolPref(Context context, String key, boolean defValue) {
        String name = getUserName();
        if (TextUtils.isEmpty(name)) {
            return defValue;
        }

        // Uses the same key scheme as getUserIntPref, and with no user the default comes back
        // without touching storage.
        return getBoolPref(context, key + name, defValue);
    }

    public static boolean getBoolPref(Context context, String key, boolean defValue) {
        try {
            SharedPreferences settings = context.getSharedPreferences("live_config", Context.MODE_PRIVATE);
            defValue = settings.getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public static boolean putUserPref(Context context, String key, Object value) {
        String name = getUserName();
        if (TextUtils.isEmpty(name)) {
            // False tells the caller that nothing was written because no user is known.
            return false;
        }

        return putPref(context, key + name, value);
    }

    public static <T> boolean putPref(Context context, String key, T value) {
        SharedPreferences settings = context.getSharedPreferences("live_config", Context.MODE_PRIVATE);
        // Unlike the getters, this path has no try/catch, so any exception from
        // getSharedPreferences or PrefStore reaches the caller.
        return PrefStore.putValue(
                settings.edit(),
                key, value);
    }

    public static void saveGoLiveHistoryTime(Context context, long time) {
        // Stored under a fixed key shared by every account, not under the per-user scheme.
        putPref(context, "key_golive_history_time", time);
    }

    public static void saveMyInviteCode(Context context, String inviteCode) {
        putPref(context, "key_my_invite_code", inviteCode);
    }

    public static void saveFloatVideoFirstDialogShown(Context context, boolean isShown) {
        putPref(context, "key_float_video_first_dialog", isShown);
    }

    public static void saveBatterySettingDialogShown(Context context, boolean isShown) {
        putPref(context, "key_battery_setting_dialog", isShown);
    }
}
