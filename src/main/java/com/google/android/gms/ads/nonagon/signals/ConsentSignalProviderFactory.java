/*
 * Creates a ConsentSignalProvider for every get() call, pulling a context and an executor from
 * their providers at that time. Instances of this factory come from create, because the
 * constructor is private.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

public final class ConsentSignalProviderFactory implements Factory {
  private final Provider<Context> contextProvider;
  private final Provider<ListeningExecutorService> executorProvider;

  private ConsentSignalProviderFactory(
      Provider<Context> contextProvider, Provider<ListeningExecutorService> executorProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  public static ConsentSignalProviderFactory create(
      Provider<Context> contextProvider, Provider<ListeningExecutorService> executorProvider) {
    return new ConsentSignalProviderFactory(contextProvider, executorProvider);
  }

  @Override
  public final Object get() {
    // Context comes before executor here, the reverse of the battery factory's order, matching
    // ConsentSignalProvider's constructor.
    return new ConsentSignalProvider(contextProvider.get(), executorProvider.get());
  }
}
