// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.b.a;

public class a {

    public static interface a_2 {
        java.lang.Object apply(java.lang.Object p0);
    }
}
