// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the ad
// code's error log, written to the Android log under the tag "Ads".
package com.google.android.gms.ads.internal.util;

public class AdLogger {
    public static void logError(String message, Throwable t) {
        android.util.Log.e("Ads", message, t);
    }
}
