/*
 * Wraps the AdHandler from its provider in an ExecutorListener bound to
 * ListenableExecutors.directExecutor. The wrapper is returned through Preconditions.checkNotNull.
 */
package com.google.android.gms.ads.nonagon.ad.factory;

import com.google.android.gms.ads.internal.util.concurrent.ListenableExecutors;
import com.google.android.gms.ads.nonagon.ad.d.ExecutorListener;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

public final class AdHandlerCheckedResponseListenerFactory implements Factory {
  private final ComponentModule component;
  private final Provider<AdHandler> provider;

  public AdHandlerCheckedResponseListenerFactory(ComponentModule component, Provider<AdHandler> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    AdHandler handler = this.provider.get();
    // The executor is the fixed directExecutor rather than an injected one. A new wrapper is
    // created on every get(), even when the provider returns the same AdHandler each time.
    return Preconditions.checkNotNull(new ExecutorListener<>(handler, ListenableExecutors.directExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
