// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.internal.ads;

public class zw {
    public static <R> R checkNotNull(java.lang.Object p0) {
        return null;
    }
    public void checkNotNull(com.google.android.gms.ads.nonagon.ad.d.q p0) {
    }
    public static <R> R checkNotNull(com.google.android.gms.ads.nonagon.ad.f.d p0) {
        return null;
    }
    public void checkNotNull(com.google.android.gms.ads.nonagon.ad.factories.d p0) {
    }
    public static <R> R checkNotNull(com.google.android.gms.ads.nonagon.signalgeneration.c p0) {
        return null;
    }
    public static <R> R checkNotNull(com.google.android.gms.ads.nonagon.signals2.b p0) {
        return null;
    }
    public static <R> R f(java.lang.Object p0, java.lang.String p1) {
        return null;
    }
    public static <R> R f(com.google.android.gms.ads.internal.e.b p0, java.lang.String p1) {
        return null;
    }
    public static <R> R f(com.google.android.gms.ads.nonagon.ad.d.q p0, java.lang.String p1) {
        return null;
    }
    public static <R> R f(com.google.android.gms.ads.nonagon.transaction.a p0, java.lang.String p1) {
        return null;
    }
    public static <R> R f(com.google.android.gms.ads.nonagon.transaction.g p0, java.lang.String p1) {
        return null;
    }
    public static <R> R f(com.google.android.gms.ads.nonagon.transaction.h p0, java.lang.String p1) {
        return null;
    }
    public static <R> R f(com.google.android.gms.internal.ads.ao p0, java.lang.String p1) {
        return null;
    }
    public static <R> R f(com.google.android.gms.internal.ads.atu p0, java.lang.String p1) {
        return null;
    }
    public static <R> R f(com.google.android.gms.internal.ads.au p0, java.lang.String p1) {
        return null;
    }
    public static <R> R f(com.google.android.gms.internal.ads.auf p0, java.lang.String p1) {
        return null;
    }
    public static <R> R f(com.google.android.gms.internal.ads.dv p0, java.lang.String p1) {
        return null;
    }
    public static <R> R f(com.google.android.gms.internal.ads.eq p0, java.lang.String p1) {
        return null;
    }
    public static <R> R f(com.google.android.gms.internal.ads.es p0, java.lang.String p1) {
        return null;
    }
    public static <R> R f(java.lang.String p0, java.lang.String p1) {
        return null;
    }
    public static <R> R f(java.util.Set p0, java.lang.String p1) {
        return null;
    }
}
