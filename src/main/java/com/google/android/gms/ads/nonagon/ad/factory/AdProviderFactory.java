/*
 * Wraps the RewardListener from its provider in an ExecutorListener on
 * ListenableExecutors.directExecutor. The reward listener thus takes the same executor-bound form
 * that the AdHandler wrappers produce.
 */
package com.google.android.gms.ads.nonagon.ad.factory;

import com.google.android.gms.ads.internal.util.concurrent.ListenableExecutors;
import com.google.android.gms.ads.nonagon.ad.component.RewardListener;
import com.google.android.gms.ads.nonagon.ad.d.ExecutorListener;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

public final class AdProviderFactory
    implements Factory {
  private final ComponentModule component;
  private final Provider<RewardListener> provider;

  public AdProviderFactory(ComponentModule component,
                           Provider<RewardListener> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    RewardListener listener = this.provider.get();
    // A fresh wrapper is made per call. The RewardListener inside is whatever the provider
    // returns; RewardListenerFactory, for instance, builds a new one each time.
    return Preconditions.checkNotNull(new ExecutorListener<>(listener, ListenableExecutors.directExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
