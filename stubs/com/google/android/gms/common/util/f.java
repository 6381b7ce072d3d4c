// Stand-in for a Play services helper that no served jar holds: a new map sized for the given
// number of entries.
package com.google.android.gms.common.util;

import java.util.HashMap;
import java.util.Map;

public final class f {
    public static <K, V> Map<K, V> r(int expectedSize, boolean allowNullKeys) {
        return new HashMap<>(expectedSize);
    }
}
