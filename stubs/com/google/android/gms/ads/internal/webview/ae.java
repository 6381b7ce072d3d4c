// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.webview;

public class ae {
    public ae(java.lang.Object p0) {
    }
    public com.google.android.gms.ads.internal.webview.ae.CHP cHP;

    /** What cHP gives; only the members the callers use. */
    public static class CHP {
        public void destroy() {
        }
    }
}
