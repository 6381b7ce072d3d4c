// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.ad.d;

public class u<A> {
    public static <R> R a(java.lang.Object p0, java.util.concurrent.Executor p1) {
        return null;
    }
    public java.lang.Object aWv;
    public java.lang.Object cNy;
}
