/*
 * Builds a new ImpressionHandler around the AdImpressionDispatcher from its provider on every
 * get() call. Unlike the wrapper factories, it applies no Preconditions check.
 */
package com.google.android.gms.ads.nonagon.ad.factory;

import com.google.android.gms.ads.nonagon.ad.d.AdImpressionDispatcher;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

public final class ImpressionHandlerFactory implements Factory {
  private final Provider<AdImpressionDispatcher> dispatcherProvider;

  public ImpressionHandlerFactory(Provider<AdImpressionDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public final Object get() {
    Provider<AdImpressionDispatcher> dispatchers = dispatcherProvider;
    AdImpressionDispatcher dispatcher = dispatchers.get();
    return new ImpressionHandler(dispatcher);
  }
}
