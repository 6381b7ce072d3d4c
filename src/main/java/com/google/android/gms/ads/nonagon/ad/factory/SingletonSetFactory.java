/*
 * Returns a one-element set that holds the LifecycleHandler from its provider, wrapped by
 * ExecutorListener.of on ListenableExecutors.directExecutor.
 */
package com.google.android.gms.ads.nonagon.ad.factory;

import com.google.android.gms.ads.internal.util.concurrent.ListenableExecutors;
import com.google.android.gms.ads.nonagon.ad.d.ExecutorListener;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

import java.util.Collections;

public final class SingletonSetFactory implements Factory {
  private final Provider<LifecycleHandler> provider;

  public SingletonSetFactory(Provider<LifecycleHandler> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    LifecycleHandler handler = provider.get();
    // Collections.singleton yields an immutable set, so callers cannot add to it. A fresh set and
    // wrapper are built on every get() call.
    return Preconditions.checkNotNull(Collections.singleton(ExecutorListener.of(handler, ListenableExecutors.directExecutor)), "Cannot return null from a non-@Nullable @Provides method");
  }
}
