// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal;

public class b_2 {
    public b_2(android.content.Context p0, java.lang.Object p1, java.lang.Object p2) {
    }
    public java.lang.Object cjl;
}
