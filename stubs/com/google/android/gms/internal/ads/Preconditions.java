// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.internal.ads;

public class Preconditions {
    public static <R> R checkNotNull(java.lang.Object p0) {
        return null;
    }
    public static <R> R checkNotNull(java.lang.Object p0, java.lang.String p1) {
        return null;
    }
    public static <R> R checkNotNull(java.util.concurrent.ThreadFactory p0, java.lang.String p1) {
        return null;
    }
    public static <R> R checkNotNull(java.util.concurrent.ScheduledThreadPoolExecutor p0, java.lang.String p1) {
        return null;
    }
}
