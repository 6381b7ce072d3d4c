/*
 * Bridges rewarded-video gmsg events to a RewardedDispatcher. Start and completion are forwarded
 * as RewardedAdListener callbacks. A granted reward becomes a RewardedAction that carries
 * RewardData and the ad unit id. The reward configured in AdConfig is captured once at
 * construction and, when present, overrides whatever reward the event reports.
 */
package com.google.android.gms.ads.nonagon.ad.component;

import com.google.android.gms.ads.internal.gmsg.RewardedVideoGmsgHandler;
import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.nonagon.ad.d.ListenerEmitter;
import com.google.android.gms.ads.nonagon.ad.d.RewardedAction;
import com.google.android.gms.ads.nonagon.ad.d.RewardedAdListener;
import com.google.android.gms.ads.nonagon.ad.d.RewardedDispatcher;
import com.google.android.gms.ads.nonagon.transaction.AdConfig;
import com.google.android.gms.internal.ads.RewardData;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

public final class RewardListener implements RewardedVideoGmsgHandler.Listener {
  private final RewardedDispatcher adComponent;
  @Nullable
  private final RewardItemParcel rewardItem;
  private final String adUnitId;

  public RewardListener(RewardedDispatcher dispatcher,
                        AdConfig adConfig,
                        String adUnitId) {
    adComponent = dispatcher;
    rewardItem = adConfig.reward;
    this.adUnitId = adUnitId;
  }

  @Override
  public final void onRewardedVideoStart() {
    adComponent.dispatch(RewardedAdListener::onRewardedVideoStarted);
  }

  @Override
  @ParametersAreNonnullByDefault
  public final void onRewardGranted(RewardItemParcel ad) {
    String type;
    int amount;
    // A reward configured for the ad takes precedence over the granted one.
    RewardItemParcel cfgItem = rewardItem;
    if (cfgItem != null) {
      ad = cfgItem;
    }

    // When there is no configured reward and the argument is null, the reward falls back to an
    // empty type and amount 1. For example, a grant of type "coins" with amount 5 and no
    // configured reward yields RewardData("coins", 5).
    if (ad != null) {
      type = ad.type;
      amount = ad.amount;
    } else {
      type = "";
      amount = 1;
    }

    RewardData reward = new RewardData(type, amount);
    ListenerEmitter emitter = adComponent;
    String unitId = this.adUnitId;
    // The ad unit id travels with the reward, so listeners receive both in a single
    // RewardedAction.
    emitter.dispatch(new RewardedAction(reward, unitId));
  }

  @Override
  public final void onRewardedVideoComplete() {
    adComponent.dispatch(RewardedAdListener::onRewardedVideoCompleted);
  }

}
