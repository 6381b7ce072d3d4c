// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon;

public class m {
    public m(com.google.android.gms.ads.nonagon.ac p0, com.google.android.gms.ads.nonagon.ai p1, com.google.android.gms.internal.ads.aab<com.google.android.gms.ads.nonagon.render.b> p2, com.google.android.gms.internal.ads.aab<com.google.android.gms.ads.nonagon.render.s> p3, com.google.android.gms.internal.ads.aab<com.google.android.gms.internal.ads.ln> p4) {
    }
}
