// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.internal.ads;

public class ak {
    public void c(java.lang.String p0, com.google.android.gms.ads.internal.gmsg.c p1) {
    }
    public void d(java.lang.String p0, com.google.android.gms.ads.internal.gmsg.c p1) {
    }
    public void h(java.lang.String p0, org.json.JSONObject p1) {
    }
}
