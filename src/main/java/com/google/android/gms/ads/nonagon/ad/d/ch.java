/*
 * Hands the stored RewardItemParcel to a gmsg.e.a listener's onRewardGranted. The listener is cast
 * first, so any other type throws ClassCastException.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;

final class ch implements aw {
    private final RewardItemParcel cNN;

    @Override
    public final void ao(Object listener) {
        ((com.google.android.gms.ads.internal.gmsg.e.a) listener).onRewardGranted(this.cNN);
    }

    ch(RewardItemParcel rewardItem) {
        this.cNN = rewardItem;
    }
}
