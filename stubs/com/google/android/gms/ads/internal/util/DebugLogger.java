// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the ad code's
// debug log, written to the Android log under the tag "Ads".
package com.google.android.gms.ads.internal.util;

import android.util.Log;

public class DebugLogger {
    private static final String TAG = "Ads";

    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }

    public static void d(String message, Throwable t) {
        Log.d(TAG, message, t);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logException(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
