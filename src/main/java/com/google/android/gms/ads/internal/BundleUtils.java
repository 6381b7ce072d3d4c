/*
 * Flattens a Bundle into one string by concatenating its values in sorted key order. Nested
 * bundles are flattened recursively and null values are written as "null". Keys and separators are
 * not written, so a bundle {b:1, a:"x"} gives "x1", and a null bundle gives null.
 */
package com.google.android.gms.ads.internal;

import android.os.Bundle;

import com.google.android.gms.internal.ads.da;

import java.util.TreeSet;

import javax.annotation.ParametersAreNonnullByDefault;

@da
@ParametersAreNonnullByDefault
public final class BundleUtils {
    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Keys are visited in sorted order so the result is stable.
        for (String str : new TreeSet<>(bundle.keySet())) {
            Object obj = bundle.get(str);
            stringBuilder.append(obj == null ? "null" : obj instanceof Bundle ? bundleToString((Bundle) obj) : obj.toString());
        }
        return stringBuilder.toString();
    }
}
