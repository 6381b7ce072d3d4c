/*
 * Pairs the AdHandler from its provider with ListenableExecutors.directExecutor inside a new
 * ExecutorListener. The result passes through Preconditions.checkNotNull on each get() call.
 */
package com.google.android.gms.ads.nonagon.ad.factory;

import com.google.android.gms.ads.internal.util.concurrent.ListenableExecutors;
import com.google.android.gms.ads.nonagon.ad.d.ExecutorListener;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

public final class AdHandlerResponseListenerFactory implements Factory {
  private final ComponentModule component;
  private final Provider<AdHandler> provider;

  public AdHandlerResponseListenerFactory(ComponentModule component, Provider<AdHandler> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    AdHandler handler = this.provider.get();
    // The provider is asked on every call, so whether the wrapped AdHandler is shared between
    // wrappers depends on that provider alone.
    return Preconditions.checkNotNull(new ExecutorListener<>(handler, ListenableExecutors.directExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
