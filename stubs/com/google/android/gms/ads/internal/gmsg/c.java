// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.gmsg;

public interface c<A> {
    void onGmsg(java.lang.Object p0, java.util.Map p1);
    com.google.android.gms.ads.internal.gmsg.c.Q q = null;

    /** What q gives; only the members the callers use. */
    public static class Q {
        public void access$3000(com.google.android.gms.ads.internal.webview.a p0) {
        }
    }
}
