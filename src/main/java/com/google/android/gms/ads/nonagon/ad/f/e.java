// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): builds the
// component of one rewarded ad; only the members the in-tree ad SDK code calls.
package com.google.android.gms.ads.nonagon.ad.f;

public abstract class e {
    public abstract c a(com.google.android.gms.ads.nonagon.ad.c.c adModule, d rendererModule);

    /** Builder of e. */
    public interface a {
    }
}
