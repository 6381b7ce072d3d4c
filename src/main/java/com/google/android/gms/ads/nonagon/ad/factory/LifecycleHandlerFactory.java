package com.google.android.gms.ads.nonagon.ad.factory;

import com.google.android.gms.ads.nonagon.ad.d.LifecycleDispatcher;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

/**
 * Wraps the LifecycleDispatcher from its provider in a new LifecycleHandler on every get() call.
 * The result is returned directly, without a Preconditions check.
 */
public final class LifecycleHandlerFactory implements Factory {
  private final Provider<LifecycleDispatcher> dispatcherProvider;

  public LifecycleHandlerFactory(Provider<LifecycleDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public final Object get() {
    Provider<LifecycleDispatcher> dispatchers = dispatcherProvider;
    LifecycleDispatcher dispatcher = dispatchers.get();
    return new LifecycleHandler(dispatcher);
  }
}
