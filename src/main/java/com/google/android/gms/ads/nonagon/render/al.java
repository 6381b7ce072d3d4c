/*
 * Remote listener for a mediated rewarded ad that forwards adapter callbacks to the component's
 * dispatchers. Clicks go to the client event emitter, and open and close go to the overlay
 * listener. Video start and rewards go to the gmsg dispatcher. Left-application and
 * video-completed go to the rewarded dispatcher, passed to h.a as b method references.
 */
package com.google.android.gms.ads.nonagon.render;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener;
import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.dynamic.IObjectWrapper;

final class al extends IMediationRewardedVideoAdListener.zza {
    private final com.google.android.gms.ads.nonagon.ad.d.l cRj;
    private final com.google.android.gms.ads.nonagon.ad.d.a cRk;
    private final com.google.android.gms.ads.nonagon.ad.d.h cRl;
    private final com.google.android.gms.ads.nonagon.ad.d.x cRm;

    /**
     * The initialization, load and load-failure callbacks here have empty bodies, so only the
     * show-time events below produce dispatches.
     */
    @Override
    public final void onInitializationSucceeded(IObjectWrapper iObjectWrapper) {
    }

    @Override
    public final void onAdLoaded(IObjectWrapper iObjectWrapper) {
    }

    @Override
    public final void onAdFailedToLoad(IObjectWrapper iObjectWrapper, int i) {
    }

    @Override
    public final void onInitializationFailed(IObjectWrapper iObjectWrapper, int i) {
    }

    @Override
    public final void onAdClicked(IObjectWrapper iObjectWrapper) {
        this.cRk.onAdClicked();
    }

    @Override
    public final void onVideoStarted(IObjectWrapper iObjectWrapper) {
        this.cRm.onRewardedVideoStart();
    }

    @Override
    public final void onAdLeftApplication(IObjectWrapper iObjectWrapper) {
        this.cRl.a(com.google.android.gms.ads.nonagon.ad.d.b::onAdLeftApplication);
    }

    @Override
    public final void onAdClosed(IObjectWrapper iObjectWrapper) {
        this.cRj.onAdOverlayClosed();
    }

    @Override
    public final void onVideoCompleted(IObjectWrapper iObjectWrapper) throws RemoteException {
        // Completion goes to the rewarded dispatcher, while video start goes to the gmsg
        // dispatcher. By contrast, RewardedThirdPartyMediationAdapterListener reports completion
        // through its x dispatcher.
        this.cRl.a(com.google.android.gms.ads.nonagon.ad.d.b::onRewardedVideoCompleted);
    }

    @Override
    public final void onRewarded(IObjectWrapper iObjectWrapper, RewardItemParcel rewardItemParcel) {
        this.cRm.onRewardGranted(rewardItemParcel);
    }

    @Override
    public final void onAdOpened(IObjectWrapper iObjectWrapper) {
        this.cRj.onAdOverlayOpened();
    }

    @Override
    public final void onAdMetadataChanged(Bundle bundle) {
    }

    al(ah mediationRewardedRenderer, com.google.android.gms.ads.nonagon.ad.d.l adOverlayListener, com.google.android.gms.ads.nonagon.ad.d.a clientEventEmitter, com.google.android.gms.ads.nonagon.ad.d.h rewardedDispatcher, com.google.android.gms.ads.nonagon.ad.d.x gmsgDispatcher) {
        this.cRj = adOverlayListener;
        this.cRk = clientEventEmitter;
        this.cRl = rewardedDispatcher;
        this.cRm = gmsgDispatcher;
    }
}
