/*
 * Static helpers for writing to and reading from an android.os.Bundle. The put methods write only
 * when the value is non-null or when a caller-supplied predicate holds, and getBundleOrEmpty never
 * returns null.
 */
package com.google.android.gms.ads.nonagon.bundle;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class BundleHelper {
    public static void putStringIfNotNull(Bundle bundle, String _key, String _value) {
        if (_value != null) {
            bundle.putString(_key, _value);
        }
    }

    public static void putBundleIfNotNull(Bundle bundle, String _key, Bundle _value) {
        if (_value != null) {
            bundle.putBundle(_key, _value);
        }
    }

    /**
     * Unlike putStringIfNotNull, a true predicate stores the value even when it is null.
     */
    public static void putStringIf(Bundle bundle, String _key, String _value, boolean _predicate) {
        if (_predicate) {
            bundle.putString(_key, _value);
        }
    }

    public static void putStringListIfNotNull(Bundle bundle, String _key, List<String> _value) {
        if (_value != null) {
            // Copies into a new ArrayList, so any List type is accepted and later changes to the
            // caller's list do not reach the Bundle.
            bundle.putStringArrayList(_key, new ArrayList(_value));
        }
    }

    public static void putBooleanIf(Bundle bundle, String _key, Boolean _value, boolean _predicate) {
        if (_predicate) {
            // When _predicate is true, a null _value throws NullPointerException on unboxing.
            bundle.putBoolean(_key, _value.booleanValue());
        }
    }

    public static void putIntegerIf(Bundle bundle, String _key, Integer _value, boolean _predicate) {
        if (_predicate) {
            // When _predicate is true, a null _value throws NullPointerException on unboxing.
            bundle.putInt(_key, _value.intValue());
        }
    }

    public static Bundle getBundleOrEmpty(Bundle bundle, String _key) {
        // A missing key and a non-Bundle value both give null here; the new empty Bundle returned
        // then is not stored back into the bundle.
        Bundle bundle1 = bundle.getBundle(_key);
        if (bundle1 == null) {
            return new Bundle();
        }
        return bundle1;
    }
}
