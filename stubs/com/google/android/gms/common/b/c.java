// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.common.b;

public class c {
    public static com.google.android.gms.common.b.c.Dd dd(android.content.Context p0) {
        return null;
    }

    /** What dd gives; only the members the callers use. */
    public static class Dd {
        public <R> R Hg() {
            return null;
        }
        public <R> R getPackageInfo(java.lang.String p0, int p1) {
            return null;
        }
    }
}
