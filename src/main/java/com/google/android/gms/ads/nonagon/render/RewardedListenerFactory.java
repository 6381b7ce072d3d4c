/*
 * Supplies a new RewardedThirdPartyMediationAdapterListener on each get() call, built from nine
 * providers resolved at that moment. Each field's declared type, not its name, tells what it
 * yields: adSettingsProvider gives a ClientEventEmitter and adRewardProvider a GmsgDispatcher.
 * Arguments go to the listener in the order the fields are declared.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.nonagon.ad.d.AdImpressionDispatcher;
import com.google.android.gms.ads.nonagon.ad.d.AdFailedToShowDispatcher;
import com.google.android.gms.ads.nonagon.ad.d.AdLoadedDispatcher;
import com.google.android.gms.ads.nonagon.ad.d.AdMetadataListener;
import com.google.android.gms.ads.nonagon.ad.d.AdOverlayListener;
import com.google.android.gms.ads.nonagon.ad.d.AppEventDispatcher2;
import com.google.android.gms.ads.nonagon.ad.d.ClientEventEmitter;
import com.google.android.gms.ads.nonagon.ad.d.GmsgDispatcher;
import com.google.android.gms.ads.nonagon.ad.d.RewardedDispatcher;
import com.google.android.gms.internal.ads.ComponentFactory;
import com.google.android.gms.internal.ads.ComponentProvider;

public final class RewardedListenerFactory implements ComponentFactory {
  /**
   * Yields the ClientEventEmitter, passed as the listener's first argument.
   */
  private final ComponentProvider<ClientEventEmitter> adSettingsProvider;
  /**
   * Yields the AdImpressionDispatcher, passed second.
   */
  private final ComponentProvider<AdImpressionDispatcher> adEventProvider;
  /**
   * Yields the RewardedDispatcher, passed third.
   */
  private final ComponentProvider<RewardedDispatcher> adLogProvider;
  /**
   * Yields the AdLoadedDispatcher, passed fourth.
   */
  private final ComponentProvider<AdLoadedDispatcher> adRequestProvider;
  /**
   * Yields the AdFailedToShowDispatcher, passed fifth.
   */
  private final ComponentProvider<AdFailedToShowDispatcher> adMetaProvider;
  /**
   * Yields the AdMetadataListener, passed sixth.
   */
  private final ComponentProvider<AdMetadataListener> adTimerProvider;
  /**
   * Yields the AppEventDispatcher2, passed seventh.
   */
  private final ComponentProvider<AppEventDispatcher2> adViewProvider;
  /**
   * Yields the AdOverlayListener, passed eighth.
   */
  private final ComponentProvider<AdOverlayListener> adListenerProvider;
  /**
   * Yields the GmsgDispatcher, passed ninth and last.
   */
  private final ComponentProvider<GmsgDispatcher> adRewardProvider;

  public RewardedListenerFactory(
          ComponentProvider<ClientEventEmitter> adSettingsProvider,
          ComponentProvider<AdImpressionDispatcher> adEventProvider,
          ComponentProvider<RewardedDispatcher> adLogProvider,
          ComponentProvider<AdLoadedDispatcher> adRequestProvider,
          ComponentProvider<AdFailedToShowDispatcher> adMetaProvider,
          ComponentProvider<AdMetadataListener> adTimerProvider,
          ComponentProvider<AppEventDispatcher2> adViewProvider,
          ComponentProvider<AdOverlayListener> adListenerProvider,
          ComponentProvider<GmsgDispatcher> adRewardProvider) {
    this.adSettingsProvider = adSettingsProvider;
    this.adEventProvider = adEventProvider;
    this.adLogProvider = adLogProvider;
    this.adRequestProvider = adRequestProvider;
    this.adMetaProvider = adMetaProvider;
    this.adTimerProvider = adTimerProvider;
    this.adViewProvider = adViewProvider;
    this.adListenerProvider = adListenerProvider;
    this.adRewardProvider = adRewardProvider;
  }

  @Override
  public final Object get() {
    // Fields are copied into locals, then each provider's get runs exactly once per call, in
    // declaration order.
    ComponentProvider<ClientEventEmitter> adSettingsProvider = this.adSettingsProvider;
    ComponentProvider<AdImpressionDispatcher> adEventProvider = this.adEventProvider;
    ComponentProvider<RewardedDispatcher> adLogProvider = this.adLogProvider;
    ComponentProvider<AdLoadedDispatcher> adRequestProvider = this.adRequestProvider;
    ComponentProvider<AdFailedToShowDispatcher> adMetaProvider = this.adMetaProvider;
    ComponentProvider<AdMetadataListener> adTimerProvider = this.adTimerProvider;
    ComponentProvider<AppEventDispatcher2> adViewProvider = this.adViewProvider;
    ComponentProvider<AdOverlayListener> adListenerProvider = this.adListenerProvider;
    ComponentProvider<GmsgDispatcher> adRewardProvider = this.adRewardProvider;
    return new RewardedThirdPartyMediationAdapterListener(
            adSettingsProvider.get(),
            adEventProvider.get(),
            adLogProvider.get(),
            adRequestProvider.get(),
            adMetaProvider.get(),
            adTimerProvider.get(),
            adViewProvider.get(),
            adListenerProvider.get(),
            adRewardProvider.get());
  }
}
