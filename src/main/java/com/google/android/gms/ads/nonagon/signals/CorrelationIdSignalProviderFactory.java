/*
 * Creates a new CorrelationIdSignalProvider on every get() call from the current executor and
 * TransactionRequest, so each provider holds whichever request the provider supplies at that
 * moment. Instances of this factory come from create, since the constructor is private.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.ads.nonagon.transaction.TransactionRequest;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

public final class CorrelationIdSignalProviderFactory implements Factory {
  private final Provider<ListeningExecutorService> executorProvider;
  private final Provider<TransactionRequest> targetingProvider;

  private CorrelationIdSignalProviderFactory(
      Provider<ListeningExecutorService> executorProvider,
      Provider<TransactionRequest> targetingProvider) {
    this.executorProvider = executorProvider;
    this.targetingProvider = targetingProvider;
  }

  public static CorrelationIdSignalProviderFactory create(
      Provider<ListeningExecutorService> executorProvider,
      Provider<TransactionRequest> targetingProvider) {
    return new CorrelationIdSignalProviderFactory(
        executorProvider, targetingProvider);
  }

  @Override
  public final Object get() {
    // Executor first, then the request, matching the provider's constructor.
    return new CorrelationIdSignalProvider(
        executorProvider.get(), targetingProvider.get());
  }
}
