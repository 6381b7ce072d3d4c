/*
 * Pairs the AdViewListener from one provider with the Executor from another inside a new
 * ExecutorListener. The result is returned through Preconditions.checkNotNull.
 */
package com.google.android.gms.ads.nonagon.ad.factory;

import com.google.android.gms.ads.nonagon.ad.d.ExecutorListener;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

import java.util.concurrent.Executor;

public final class ExecutorUnitFactory implements Factory {
  private final ComponentModule component;
  private final Provider<AdViewListener> provider;
  private final Provider<Executor> executorProvider;

  public ExecutorUnitFactory(ComponentModule component,
                             Provider<AdViewListener> provider,
                             Provider<Executor> executorProvider) {
    this.component = component;
    this.provider = provider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    Provider<AdViewListener> listenerProvider = this.provider;
    Provider<Executor> executors = this.executorProvider;
    // Both providers are asked on every get(), so each call yields a new wrapper. Whether the
    // listener or executor inside it is shared depends on those providers.
    AdViewListener listener = listenerProvider.get();
    Executor executor = executors.get();
    return Preconditions.checkNotNull(new ExecutorListener<>(listener, executor), "Cannot return null from a non-@Nullable @Provides method");
  }

}
