/*
 * Fixed mapping between sync key ids and command value ids, kept as two inverse maps. The two
 * arrays are paired by index, so key 7 maps to value 512.
 */
package com.syvitia.im.core.module.system.syncData;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public final class CmdKeyMapping {

    private static final   Integer[]               keyIds   = new Integer[]{ 1,   2,   3,   5,   7,   8,   10 };
    private static final   Integer[]               valueIds = new Integer[]{ 1,   2,   4,   8,   512, 16,  1024 };
    private static final   Map<Integer, Integer>   keyToValue;
    private static final   Map<Integer, Integer>   valueToKey;

    static {
        keyToValue = new ArrayMap<>();
        valueToKey = new ArrayMap<>();

        for (int i = 0; i < keyIds.length; i++) {
            keyToValue.put(keyIds[i], valueIds[i]);
            valueToKey.put(valueIds[i], keyIds[i]);
        }
        // Keys 9 and 21 exist only in the maps, so getKeyIds and getValueIds leave them out.
        keyToValue.put(9, 256);
        valueToKey.put(256, 9);
        keyToValue.put(21, 65536);
        valueToKey.put(65536, 21);

    }

    public static Integer[] getKeyIds() {
        // Clones are returned so callers cannot reorder the shared arrays.
        return keyIds.clone();
    }

    public static Integer[] getValueIds() {
        return valueIds.clone();
    }

    public static Map<Integer, Integer> getKeyToValueMap() {
        // Returns the shared map itself, not a copy.
        return keyToValue;
    }

    public static Map<Integer, Integer> getValueToKeyMap() {
        return valueToKey;
    }

}
