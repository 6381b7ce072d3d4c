// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon;

public class ac {
    public ac(com.google.android.gms.ads.nonagon.c p0) {
    }
    public static com.google.android.gms.ads.nonagon.ac.A a(com.google.android.gms.ads.nonagon.c p0) {
        return null;
    }

    /** What a gives; only the members the callers use. */
    public static class A {
    }
}
