// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.rewarded.client;

public class b extends com.google.android.gms.ads.rewarded.a {
    public b(com.google.android.gms.ads.internal.rewarded.client.IRewardItem p0) {
    }
}
