// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the component
// of one rewarded ad, with only the accessors the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.ad.f;

public abstract class c extends com.google.android.gms.ads.nonagon.ad.c.e {
    public abstract b DY();

    public abstract com.google.android.gms.ads.nonagon.ad.d.l DZ();

    public abstract com.google.android.gms.ads.nonagon.ad.d.x Eb();
}
