// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.ad.g;

public class o {
    public static <R> R a(android.content.Context p0, android.view.View p1) {
        return null;
    }
    public com.google.android.gms.ads.nonagon.ad.g.o.CPl cPl;
    public java.lang.Object zzso;

    /** What cPl gives; only the members the callers use. */
    public static class CPl {
        public void dismiss() {
        }
        public boolean isShowing() {
            return false;
        }
    }
}
