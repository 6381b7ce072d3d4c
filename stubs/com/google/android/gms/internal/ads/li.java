// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.internal.ads;

public class li {
    public li(com.google.android.gms.ads.nonagon.ac p0, com.google.android.gms.internal.ads.aab<java.util.concurrent.Executor> p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4) {
    }
}
