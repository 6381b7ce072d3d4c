/*
 * Builds a new BatterySignalProvider on every get() call, pulling the executor and context from
 * their providers at that moment rather than at construction.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

@SuppressWarnings("WeakerAccess")
public final class BatterySignalProviderFactory implements Factory {
  private final Provider<ListeningExecutorService> executorProvider;
  private final Provider<Context> contextProvider;

  public BatterySignalProviderFactory(
      Provider<ListeningExecutorService> executorProvider, Provider<Context> contextProvider) {
    this.executorProvider = executorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    // Returned as Object to satisfy Factory.get; the executor comes first and the context second,
    // matching the provider's constructor.
    return new BatterySignalProvider(executorProvider.get(), contextProvider.get());
  }
}
