// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.reward.mediation.client;

public class RewardItemParcel {
    public RewardItemParcel(java.lang.Object p0, java.lang.Object p1) {
    }
    public int amount;
    public static <R> R j(java.lang.Object p0) {
        return null;
    }
    public java.lang.String type;
}
