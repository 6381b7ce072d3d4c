// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.clearcut;

public class a_2 {
    public a_2() {
    }
    public a_2(com.google.android.gms.ads.internal.clearcut.b p0) {
    }
    public void a(com.google.android.gms.ads.internal.clearcut.a_2.a p0) {
    }

    public static interface a {
        void a(com.google.android.gms.ads.internal.clearcut.events.a.e p0);
    }
}
