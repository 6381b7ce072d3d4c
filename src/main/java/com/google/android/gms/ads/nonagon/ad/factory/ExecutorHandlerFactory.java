/*
 * Wraps a new ComponentListener, built over this factory's ComponentModule, in an ExecutorListener
 * that runs on the Executor supplied by the provider.
 */
package com.google.android.gms.ads.nonagon.ad.factory;

import com.google.android.gms.ads.nonagon.ad.d.ExecutorListener;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

import java.util.concurrent.Executor;

public final class ExecutorHandlerFactory implements Factory {
  private final ComponentModule component;
  private final Provider<Executor> executorProvider;

  public ExecutorHandlerFactory(ComponentModule component,
                                Provider<Executor> executorProvider) {
    this.component = component;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    // Unlike the AdHandler wrappers, this uses the injected executor rather than directExecutor. A
    // new ComponentListener is created on every call, and all of them share the one module given
    // to the constructor.
    ComponentModule module = this.component;
    Executor executor = executorProvider.get();
    return Preconditions.checkNotNull(new ExecutorListener<>(new ComponentListener(module), executor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
