// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.render;

public class f<A, B> {
    public java.lang.String adapterClassName;
    public com.google.android.gms.ads.nonagon.render.f.CQs cQs;
    public java.lang.Object cQt;

    /** What cQs gives; only the members the callers use. */
    public static class CQs {
        public void loadAd(java.lang.Object p0, java.lang.String p1) {
        }
    }
}
