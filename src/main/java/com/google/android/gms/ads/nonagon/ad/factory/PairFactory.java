/*
 * Creates a new OverlayContent on each get() from the current AdOverlayListener and
 * OnHideDispatcher, each taken from its own provider.
 */
package com.google.android.gms.ads.nonagon.ad.factory;

import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

import com.google.android.gms.ads.nonagon.ad.d.AdOverlayListener;
import com.google.android.gms.ads.nonagon.ad.d.OnHideDispatcher;

public final class PairFactory
    implements Factory {
  private final Provider<AdOverlayListener> overlayListenerProvider;
  private final Provider<OnHideDispatcher> onHideProvider;

  public PairFactory(Provider<AdOverlayListener> overlayListenerProvider,
                     Provider<OnHideDispatcher> onHideProvider) {
    this.overlayListenerProvider = overlayListenerProvider;
    this.onHideProvider = onHideProvider;
  }

  @Override
  public final Object get() {
    Provider<AdOverlayListener> listenerProvider = overlayListenerProvider;
    Provider<OnHideDispatcher> hideProvider = onHideProvider;
    // Java evaluates arguments left to right, so the overlay listener is fetched before the
    // on-hide dispatcher, matching the constructor's parameter order.
    return new OverlayContent(listenerProvider.get(), hideProvider.get());
  }
}
