/*
 * Supplies a new LegacyRewardedAdRenderer on each get() call, reading the context, executor and ad
 * component builder from their providers at that moment.
 */
package com.google.android.gms.ads.nonagon.render;

import android.content.Context;

import com.google.android.gms.ads.nonagon.ad.component.AdComponentBuilder;
import com.google.android.gms.internal.ads.ComponentFactory;
import com.google.android.gms.internal.ads.ComponentProvider;

import java.util.concurrent.Executor;

public final class LegacyRendererFactory implements ComponentFactory {

  private final ComponentProvider<Context> contextProvider;
  private final ComponentProvider<Executor> executorProvider;
  /**
   * Source of the AdComponentBuilder that the renderer uses to build the ad component in createAd.
   */
  private final ComponentProvider<AdComponentBuilder> adLoaderProvider;

  public LegacyRendererFactory(ComponentProvider<Context> contextProvider,
                               ComponentProvider<Executor> executorProvider,
                               ComponentProvider<AdComponentBuilder> adLoaderProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.adLoaderProvider = adLoaderProvider;
  }

  @Override
  public final Object get() {
    // Providers are read on every call, not once, so each renderer gets whatever the providers
    // return at call time.
    return new LegacyRewardedAdRenderer(
        contextProvider.get(), executorProvider.get(), adLoaderProvider.get());
  }
}
