// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.rewarded.client;

public abstract class zzf {
    public void onRewardedAdClosed() {
    }
    public void onRewardedAdFailedToShow(int p0) {
    }
    public void onRewardedAdOpened() {
    }
    public void onUserEarnedReward(com.google.android.gms.ads.internal.rewarded.client.IRewardItem p0) {
    }
}
