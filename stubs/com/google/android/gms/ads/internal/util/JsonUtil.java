// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util;

public class JsonUtil {
    public static <R> R readJsonArray(android.util.JsonReader p0) {
        return null;
    }
    public static <R> R readJsonObject(android.util.JsonReader p0) {
        return null;
    }
    public static <R> R readStringList(android.util.JsonReader p0) {
        return null;
    }
    public static <R> R readStringMap(android.util.JsonReader p0) {
        return null;
    }
}
