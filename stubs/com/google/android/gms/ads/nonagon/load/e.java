// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.load;

public class e {
    public e(com.google.android.gms.internal.ads.mp p0, java.lang.Object p1, java.lang.Object p2, com.google.android.gms.ads.nonagon.load.u p3, java.lang.Object p4, com.google.android.gms.internal.ads.aab<com.google.android.gms.internal.ads.kc> p5, com.google.android.gms.internal.ads.aab<com.google.android.gms.ads.internal.clearcut.a_2> p6, java.lang.Object p7, java.lang.Object p8) {
    }
}
