/*
 * Adapter that forwards each ei rewarded-video callback to the owning zzak. Opened and closed go
 * to its overlay-opened and overlay-closed handlers, zzkr goes to onAdClicked, and
 * left-application goes to onAdLeaveApplication. Start and completion go to the matching
 * rewarded-video methods, and the reward item is passed unchanged to onRewardGranted.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.internal.ads.ei;

final class m implements ei {
    private final zzak owner;

    m(zzak owner) {
        this.owner = owner;
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        this.owner.onAdOverlayOpened();
    }

    @Override
    public final void onRewardedVideoStarted() {
        this.owner.onRewardedVideoStart();
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        this.owner.onAdOverlayClosed();
    }

    @Override
    public final void onRewarded(RewardItemParcel rewardItemParcel) {
        this.owner.onRewardGranted(rewardItemParcel);
    }

    @Override
    public final void zzkr() {
        this.owner.onAdClicked();
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
        this.owner.onAdLeaveApplication();
    }

    @Override
    public final void onRewardedVideoCompleted() {
        this.owner.onRewardedVideoComplete();
    }
}
