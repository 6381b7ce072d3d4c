/*
 * Carries a reward item and a reward type string, and passes both in that order to a b listener's
 * onRewarded.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.ads.internal.reward.client.IRewardItem;

public final class df implements aw {
    private final IRewardItem cNP;
    private final String czB;

    @Override
    public final void ao(Object listener) {
        ((b) listener).onRewarded(this.cNP, this.czB);
    }

    public df(IRewardItem rewardItem, String rewardType) {
        this.cNP = rewardItem;
        this.czB = rewardType;
    }
}
