/*
 * Provider-backed factory that builds a new RewardListener on every get() call. Each listener uses
 * the RewardedDispatcher, AdConfig and ad unit id current at that moment.
 */
package com.google.android.gms.ads.nonagon.ad.component;

import com.google.android.gms.ads.nonagon.ad.d.RewardedDispatcher;
import com.google.android.gms.ads.nonagon.transaction.AdConfig;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

public final class RewardListenerFactory implements Factory {
  private final Provider<RewardedDispatcher> adComponentProvider;
  private final Provider<AdConfig> adConfigProvider;
  private final Provider<String> adUnitIdProvider;

  public RewardListenerFactory(
      Provider<RewardedDispatcher> adComponentProvider,
      Provider<AdConfig> adConfigProvider,
      Provider<String> adUnitIdProvider) {
    this.adComponentProvider = adComponentProvider;
    this.adConfigProvider = adConfigProvider;
    this.adUnitIdProvider = adUnitIdProvider;
  }

  @Override
  public final Object get() {
    Provider<RewardedDispatcher> dispatchers = adComponentProvider;
    Provider<AdConfig> configs = adConfigProvider;
    Provider<String> adUnitIds = adUnitIdProvider;
    RewardedDispatcher dispatcher = dispatchers.get();
    AdConfig config = configs.get();
    String adUnitId = adUnitIds.get();
    // The listener's constructor copies config.reward, so only the value that field holds now is
    // kept. Reassigning that field on the config object later does not reach listeners already
    // built.
    return new RewardListener(dispatcher, config, adUnitId);
  }
}
