// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util.a;

public class n {
    public static void a(com.google.android.gms.ads.internal.util.a.e<java.lang.Void> p0, com.google.android.gms.ads.internal.util.a.e p1) {
    }
    public static void a(java.lang.Object p0, com.google.android.gms.ads.internal.util.a.e p1) {
    }
    public static void a(java.lang.Object p0, java.lang.Object p1, java.util.concurrent.Executor p2) {
    }
    public static void a(java.lang.Object p0, long p1, java.util.concurrent.TimeUnit p2, java.util.concurrent.ScheduledExecutorService p3) {
    }
    public static void a(com.google.android.gms.ads.internal.util.a.e<java.lang.Void> p0, java.lang.Object p1) {
    }
    public static <R> R a(com.google.android.gms.ads.internal.util.a.e<java.lang.Void> p0, java.lang.Object p1, java.util.concurrent.Executor p2) {
        return null;
    }
    public static <R> R ak(com.google.android.gms.internal.ads.ak p0) {
        return null;
    }
    public static <R> R ak(java.lang.Object p0) {
        return null;
    }
    public static <R> R ak(java.lang.Throwable p0) {
        return null;
    }
    public static <R> R ak(java.util.ArrayList p0) {
        return null;
    }
    public static <R> R ak(java.util.Map p0) {
        return null;
    }
    public static <R> R g(java.lang.Exception p0) {
        return null;
    }
}
