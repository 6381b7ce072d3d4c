// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.ad.d;

public class q {
    public static <R> R DM() {
        return null;
    }
    public static <R> R DN() {
        return null;
    }
    public static <R> R DO() {
        return null;
    }
    public static <R> R DP() {
        return null;
    }
    public static <R> R DQ() {
        return null;
    }
    public static <R> R DR() {
        return null;
    }
    public static <R> R DS() {
        return null;
    }
    public java.util.Set<com.google.android.gms.ads.nonagon.ad.d.u<com.google.android.gms.ads.internal.client.a>> cNo;
    public java.lang.Object cNp;
    public java.lang.Object cNq;
    public java.lang.Object cNr;
    public java.lang.Object cNs;
    public java.lang.Object cNt;
    public java.lang.Object cNu;
    public java.lang.Object cNv;
    public java.lang.Object cNw;
    public java.lang.Object cNx;
}
