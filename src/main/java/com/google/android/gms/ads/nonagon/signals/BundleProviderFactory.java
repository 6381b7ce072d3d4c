/*
 * Supplies AdSignalProvider instances, a new one per get() call, built from an executor and a
 * context drawn from the two providers each time. Instances of this factory come only from the
 * static create method, since the constructor is private.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

public final class BundleProviderFactory implements Factory {
  private final Provider<ListeningExecutorService> executorProvider;
  private final Provider<Context> contextProvider;

  private BundleProviderFactory(
      Provider<ListeningExecutorService> executorProvider, Provider<Context> contextProvider) {
    this.executorProvider = executorProvider;
    this.contextProvider = contextProvider;
  }

  public static BundleProviderFactory create(
      Provider<ListeningExecutorService> executorProvider, Provider<Context> contextProvider) {
    return new BundleProviderFactory(executorProvider, contextProvider);
  }

  @Override
  public final Object get() {
    // Argument order is executor first, then context.
    return new AdSignalProvider(
        executorProvider.get(), contextProvider.get());
  }
}
