/*
 * Listener for rewarded mediation that routes the rewarded-specific callbacks to two extra
 * dispatchers. Video and reward events go to the x dispatcher, and show failures go to the d
 * dispatcher. The remaining dispatchers are handed to the zzdb superclass. Both onVideoCompleted
 * and onVideoEnd report completion, and both reward callbacks end in onRewardGranted.
 */
package com.google.android.gms.ads.nonagon.render;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.internal.rewarded.client.IRewardItem;
import com.google.android.gms.ads.nonagon.ad.d.z;

public class RewardedThirdPartyMediationAdapterListener extends zzdb {
    private com.google.android.gms.ads.nonagon.ad.d.x zzgjb;
    private com.google.android.gms.ads.nonagon.ad.d.d zzgjc;

    public RewardedThirdPartyMediationAdapterListener(com.google.android.gms.ads.nonagon.ad.d.a clientEventEmitter, com.google.android.gms.ads.nonagon.ad.d.e adImpressionDispatcher, com.google.android.gms.ads.nonagon.ad.d.h rewardedDispatcher, com.google.android.gms.ads.nonagon.ad.d.i adLoadedDispatcher, com.google.android.gms.ads.nonagon.ad.d.d adFailedToShowDispatcher, com.google.android.gms.ads.nonagon.ad.d.p adMetadataListener, z adEventListener, com.google.android.gms.ads.nonagon.ad.d.l adOverlayListener, com.google.android.gms.ads.nonagon.ad.d.x gmsgDispatcher) {
        // The show-failure and gmsg dispatchers stay here and are not passed up. The rest go to
        // zzdb in a different order than this constructor's parameters, with the overlay and event
        // listeners swapped.
        super(clientEventEmitter, adImpressionDispatcher, rewardedDispatcher, adLoadedDispatcher, adMetadataListener, adOverlayListener, adEventListener);
        this.zzgjb = gmsgDispatcher;
        this.zzgjc = adFailedToShowDispatcher;
    }

    @Override
    public void onAdFailedToShow(int i) throws RemoteException {
        this.zzgjc.onAdFailedToShow(i);
    }

    @Override
    public void onVideoStarted() {
        this.zzgjb.onRewardedVideoStart();
    }

    @Override
    public void onVideoCompleted() throws RemoteException {
        this.zzgjb.onRewardedVideoComplete();
    }

    @Override
    public void onUserEarnedReward(IRewardItem iRewardItem) throws RemoteException {
        // Copies the type and amount from the remote IRewardItem into a RewardItemParcel, so both
        // reward paths hand the dispatcher the same kind of object.
        this.zzgjb.onRewardGranted(new RewardItemParcel(iRewardItem.getType(), iRewardItem.getAmount()));
    }

    @Override
    public void onRewarded(RewardItemParcel rewardItemParcel) {
        this.zzgjb.onRewardGranted(rewardItemParcel);
    }

    @Override
    public void onVideoEnd() {
        this.zzgjb.onRewardedVideoComplete();
    }

    @Override
    public void onAdMetadataChanged(Bundle bundle) throws RemoteException {
    }
}
