// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// store of ad settings. Nothing sets a value here, so each setting reads as its default.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.AdSettings;

import java.util.concurrent.ConcurrentHashMap;

public class ClientFlags {
    private static final ClientFlags INSTANCE = new ClientFlags();
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static ClientFlags getInstance() {
        return INSTANCE;
    }

    public static ClientFlags getFlagReader() {
        return INSTANCE;
    }

    public static ClientFlags getFlagStore() {
        return INSTANCE;
    }

    public static ClientFlags getFlagValues() {
        return INSTANCE;
    }

    public static ClientFlags getFlags() {
        return INSTANCE;
    }

    /** The SDK version string the requests carry. */
    public static String getVersionString() {
        return com.google.android.gms.ads.MobileAds.getVersionString();
    }

    /** Client utilities: nothing to hand out here. */
    public static void getClientUtils() {
    }

    public <T> T get(AdSettings.Flag<T> flag) {
        return a(flag);
    }

    public <T> T getValue(AdSettings.Flag<T> flag) {
        return get(flag);
    }

    /** The value of a setting named the way the obfuscated in-tree files name it. */
    @SuppressWarnings("unchecked")
    public <T> T a(com.google.android.gms.internal.ads.auh<T> flag) {
        Object v = values.get(flag.name);
        return v != null ? (T) v : flag.defaultValue;
    }
}
