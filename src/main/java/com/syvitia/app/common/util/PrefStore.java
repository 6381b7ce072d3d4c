/*
 * Wraps one private SharedPreferences file with null-guarded getters and writers that only stage
 * changes. Every staging call shares one lazily created Editor, and nothing persists until commit
 * or save (synchronous) or applyEdits (asynchronous) writes it out. The plain-named writers simply
 * forward to the numbered ones. put and putValue commit at once instead.
 */
package com.syvitia.app.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.Logger;

import java.util.Set;

public class PrefStore {
    /**
     * Set once in the constructor; the getters and numbered writers check it for null and then
     * return defaultValue or do nothing.
     */
    private SharedPreferences prefs;
    /**
     * Created on the first write and then kept, so staged changes from every writer pile up in
     * this one editor until they are written out.
     */
    private Editor editor;

    public PrefStore(Context context, String name) {
        // name selects the preferences file, and MODE_PRIVATE keeps it to this app.
        this.prefs = ActivityContextUtil.getAppContext(context).getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private Editor getEditor() {
        if (editor == null && prefs != null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public void commit() {
        final Editor editor = prefs != null ? getEditor() : null;
        if (editor != null) {
            // commit writes synchronously on the calling thread, and its boolean result is
            // dropped; the editor stays cached for later edits.
            editor.commit();
        }
    }

    public void applyEdits() {
        if (prefs != null) {
            editor = getEditor();
        }
        if (editor != null) {
            // apply updates memory at once and writes to disk in the background, returning without
            // a result.
            editor.apply();
        }
    }

    public void remove2(final String key) {
        if (prefs != null) {
            getEditor().remove(key);
        }
    }

    public String getString(final String key, final String defaultValue) {
        return prefs != null ? prefs.getString(key, defaultValue) : defaultValue;
    }

    public void putString2(final String key, final String value) {
        if (prefs != null) {
            getEditor().putString(key, value);
        }
    }

    public boolean getBoolean(final String key, final boolean defaultValue) {
        return prefs != null ? prefs.getBoolean(key, defaultValue) : defaultValue;
    }

    public PrefStore putBoolean2(final String key, final boolean value) {
        if (prefs != null) {
            getEditor().putBoolean(key, value);
        }
        // Returns this so calls can be chained before a commit, e.g. putBoolean2(a,
        // true).putBoolean2(b, false).
        return this;
    }

    public int getInt(final String key, final int defaultValue) {
        return prefs != null ? prefs.getInt(key, defaultValue) : defaultValue;
    }

    public void putInt2(final String key, final int value) {
        if (prefs != null) {
            getEditor().putInt(key, value);
        }
    }

    public long getLong(final String key, final long defaultValue) {
        return prefs != null ? prefs.getLong(key, defaultValue) : defaultValue;
    }

    public void putLong2(final String key, final long value) {
        if (prefs != null) {
            getEditor().putLong(key, value);
        }
    }

    public float getFloat(final String key, final float defaultValue) {
        return prefs != null ? prefs.getFloat(key, defaultValue) : defaultValue;
    }

    public void putFloat2(final String key, final float value) {
        if (prefs != null) {
            getEditor().putFloat(key, value);
        }
    }

    // The same staging calls under the names most callers use.
    public void putString(final String key, final String value) {
        putString2(key, value);
    }

    public PrefStore putBoolean(final String key, final boolean value) {
        return putBoolean2(key, value);
    }

    public void putInt(final String key, final int value) {
        putInt2(key, value);
    }

    public void putLong(final String key, final long value) {
        putLong2(key, value);
    }

    public void remove(final String key) {
        remove2(key);
    }

    /**
     * Writes the staged changes at once, as commit() does.
     */
    public void save() {
        commit();
    }


    public static <T> boolean putValue(SharedPreferences.Editor editor, String key, T value){
        // Dispatches on the runtime type. A null value or an unlisted type such as Double stages
        // nothing, yet commit still runs and its result is returned. Set values are cast unchecked
        // and must hold only Strings. The commit writes every change already staged on the given
        // editor, not just this key.
        if (value instanceof String) {
            editor.putString(key, String.valueOf(value));
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            // String sets need API 11 or later; on older systems the value is only logged and not
            // stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                editor.putStringSet(key, (Set<String>) value);
            } else {
                Logger.d("ConfigUtil", "no support set");
            }
        }
        return editor.commit();
    }

    public final <T> boolean put(String key,  T object) {
        // Uses the shared editor, so this commit also saves earlier putString or putInt calls that
        // were still only staged.
        return putValue(getEditor(), key, object);
    }

}
