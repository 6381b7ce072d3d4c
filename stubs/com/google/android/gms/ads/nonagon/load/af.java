// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.load;

public class af {
    public static <R> R a(com.google.android.gms.internal.ads.aab<android.content.Context> p0) {
        return null;
    }
}
