// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.rewarded;

public class c {
    public void onUserEarnedReward(com.google.android.gms.ads.rewarded.a p0) {
    }
}
