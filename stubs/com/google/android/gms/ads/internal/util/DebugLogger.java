// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util;

public class DebugLogger {
    public static void d(java.lang.String p0, android.os.RemoteException p1) {
    }
    public static void info(java.lang.String p0) {
    }
    public static boolean isLoggable(int p0) {
        return false;
    }
    public static void log(java.lang.String p0) {
    }
    public static void logDebug(java.lang.String p0) {
    }
    public static void logException(java.lang.String p0, java.lang.Exception p1) {
    }
    public static void logException(java.lang.String p0, org.json.JSONException p1) {
    }
    public static void warn(java.lang.String p0) {
    }
}
