/*
 * Yields a fresh ContentInfoSignalProvider per get() call, with context and executor drawn from
 * their providers each time. Instances of this factory come from the static create method, since
 * the constructor is private.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

public final class ContentInfoSignalProviderFactory implements Factory {
  private final Provider<Context> contextProvider;
  private final Provider<ListeningExecutorService> executorProvider;

  private ContentInfoSignalProviderFactory(
      Provider<Context> contextProvider, Provider<ListeningExecutorService> executorProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  public static ContentInfoSignalProviderFactory create(
      Provider<Context> contextProvider, Provider<ListeningExecutorService> executorProvider) {
    return new ContentInfoSignalProviderFactory(contextProvider, executorProvider);
  }

  @Override
  public final Object get() {
    // The providers are asked only here, so nothing is resolved until the first get().
    return new ContentInfoSignalProvider(
        contextProvider.get(), executorProvider.get());
  }
}
