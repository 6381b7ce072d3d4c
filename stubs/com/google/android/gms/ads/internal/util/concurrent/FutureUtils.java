// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util.concurrent;

public class FutureUtils {
    public static void addCallback(com.google.android.gms.ads.internal.util.concurrent.ListenableFuture p0, com.google.android.gms.ads.internal.util.concurrent.FutureCallback p1, java.lang.Object p2) {
    }
    public static void addCallback(java.lang.Object p0, com.google.android.gms.ads.internal.util.concurrent.FutureCallback p1, java.lang.Object p2) {
    }
    public static void addCallback(java.lang.Object p0, com.google.android.gms.ads.internal.util.concurrent.WarningLoggingCallback p1, java.lang.Object p2) {
    }
    public static <R> R catching(com.google.android.gms.ads.internal.util.concurrent.ListenableFuture p0, java.lang.Class p1, com.google.android.gms.ads.internal.util.concurrent.AsyncFunction p2, com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService p3) {
        return null;
    }
    public static <R> R catching(com.google.android.gms.ads.internal.util.concurrent.ListenableFuture p0, java.lang.Class p1, com.google.android.gms.ads.nonagon.signals2.AdIdFallback p2, java.util.concurrent.Executor p3) {
        return null;
    }
    public static <R> R catchingAsync(com.google.android.gms.ads.internal.util.concurrent.ListenableFuture p0, java.lang.Class p1, com.google.android.gms.ads.internal.util.concurrent.AsyncFunction p2, java.lang.Object p3) {
        return null;
    }
    public static com.google.android.gms.ads.internal.util.concurrent.FutureCombiner combine(java.util.List p0) {
        return null;
    }
    public static <R> R immediateFailedFuture(java.lang.Exception p0) {
        return null;
    }
    public static <R> R immediateFuture(java.lang.Object p0) {
        return null;
    }
    public static <R> R immediateFuture(java.lang.String p0) {
        return null;
    }
    public static <R> R transform(java.lang.Object p0, com.google.android.gms.ads.internal.util.concurrent.Function p1, java.util.concurrent.Executor p2) {
        return null;
    }
    public static <R> R transform(com.google.android.gms.ads.internal.util.concurrent.ListenableFuture p0, com.google.android.gms.ads.internal.util.concurrent.AsyncFunction p1, java.util.concurrent.Executor p2) {
        return null;
    }
    public static com.google.android.gms.ads.internal.util.concurrent.ListenableFuture transform(com.google.android.gms.ads.internal.util.concurrent.ListenableFuture<java.lang.String> p0, com.google.android.gms.ads.internal.util.concurrent.Function p1, java.util.concurrent.Executor p2) {
        return null;
    }
    public static <R> R transformAsync(com.google.android.gms.ads.internal.util.concurrent.ListenableFuture<java.lang.String> p0, com.google.android.gms.ads.internal.util.concurrent.AsyncFunction p1, java.util.concurrent.Executor p2) {
        return null;
    }
    public static com.google.android.gms.ads.internal.util.concurrent.FutureUtils.WhenAllComplete whenAllComplete(java.util.List p0) {
        return null;
    }
    public static <R> R withTimeout(com.google.android.gms.ads.internal.util.concurrent.ListenableFuture p0, long p1, java.util.concurrent.TimeUnit p2, java.util.concurrent.ScheduledExecutorService p3) {
        return null;
    }

    /** What whenAllComplete gives; only the members the callers use. */
    public static class WhenAllComplete {
    }
}
