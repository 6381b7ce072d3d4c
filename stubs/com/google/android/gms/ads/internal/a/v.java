// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.a;

public class v {
    public v(com.google.android.gms.ads.internal.a.n p0, com.google.android.gms.ads.internal.webview.a p1) {
    }
    public com.google.android.gms.ads.internal.a.v.Ckw ckw;

    /** What ckw gives; only the members the callers use. */
    public static class Ckw {
        public void a(com.google.android.gms.ads.internal.a.v p0, java.util.Map p1) {
        }
        public void r(java.util.Map p0) {
        }
        public void s(java.util.Map p0) {
        }
    }
}
