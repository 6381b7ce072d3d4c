// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.internal.ads;

public class mp {
    public static <R> R b(com.google.android.gms.internal.ads.mm p0, com.google.android.gms.internal.ads.aab<com.google.android.gms.internal.ads.mk> p1) {
        return null;
    }
}
