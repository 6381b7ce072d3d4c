// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util.concurrent;

public class n {
    public static com.google.android.gms.ads.internal.util.concurrent.c a(com.google.android.gms.ads.internal.util.concurrent.c p0, com.google.android.gms.ads.internal.util.concurrent.a p1, com.google.android.gms.ads.internal.util.concurrent.d p2) {
        return null;
    }
    public static com.google.android.gms.ads.internal.util.concurrent.n.A a(com.google.android.gms.ads.internal.util.concurrent.c p0, java.lang.Class p1, com.google.android.gms.ads.internal.util.concurrent.a p2, com.google.android.gms.ads.internal.util.concurrent.d p3) {
        return null;
    }
    public static <R> R ak(java.lang.Object p0) {
        return null;
    }
    public static <R> R ak(org.json.JSONObject p0) {
        return null;
    }
    public static <R> R g(java.lang.Throwable p0) {
        return null;
    }

    /** What a gives; only the members the callers use. */
    public static class A {
    }
}
