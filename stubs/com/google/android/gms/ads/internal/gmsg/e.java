// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.gmsg;

public class e {
    public static void a(com.google.android.gms.ads.internal.webview.a p0, java.lang.Object p1) {
    }

    public static class a {
        public <R> R onRewardGranted(com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel p0) {
            return null;
        }
    }
}
