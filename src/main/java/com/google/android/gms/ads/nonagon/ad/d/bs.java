/*
 * Reward-ad listener that only records that the ad was closed by setting cNG; its other callbacks
 * do nothing.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.ads.internal.reward.client.IRewardItem;

public final class bs implements b {
    /**
     * Starts false and becomes true once onAdClosed runs; nothing here resets it.
     */
    private boolean cNG = false;

    @Override
    public final void onAdClosed() {
        this.cNG = true;
    }

    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onRewarded(IRewardItem rewardItem, String rewardType) {
    }

    @Override
    public final void onRewardedVideoCompleted() {
    }

    @Override
    public final void onRewardedVideoStarted() {
    }
}
