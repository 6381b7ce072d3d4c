// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.ad.f;

public class d {
    public d(com.google.android.gms.ads.nonagon.ad.e.c p0, com.google.android.gms.ads.internal.webview.a p1) {
    }
    public d(com.google.android.gms.ads.nonagon.ad.e.c p0) {
    }
    public java.lang.Object cNQ;
}
