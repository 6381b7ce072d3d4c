/*
 * Builds a new AdViewListener on each get() call from a ContextHandler, a Context, a ProxyHolder,
 * a View and an integer count. Each value is pulled from its own provider at call time.
 */
package com.google.android.gms.ads.nonagon.ad.factory;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.internal.handler.ContextHandler;
import com.google.android.gms.ads.internal.e.ProxyHolder;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

public final class AdViewListenerFactory implements Factory {
  private final Provider<ContextHandler> contextHandlerProvider;
  private final Provider<Context> context;
  private final Provider<ProxyHolder> proxyHolderProvider;
  private final Provider<View> viewProvider;
  private final Provider<Integer> count;

  public AdViewListenerFactory(
          Provider<ContextHandler> contextHandlerProvider,
          Provider<Context> context,
          Provider<ProxyHolder> proxyHolderProvider,
          Provider<View> viewProvider,
          Provider<Integer> count) {
    this.contextHandlerProvider = contextHandlerProvider;
    this.context = context;
    this.proxyHolderProvider = proxyHolderProvider;
    this.viewProvider = viewProvider;
    this.count = count;
  }

  @Override
  public final Object get() {
    // Every get() queries all five providers again, so each call returns a distinct listener even
    // when the providers hand back shared objects.
    Provider<ContextHandler> handlers = contextHandlerProvider;
    Provider<Context> contextProvider = context;
    Provider<ProxyHolder> proxyHolders = proxyHolderProvider;
    Provider<View> views = viewProvider;
    Provider<Integer> counts = count;
    ContextHandler handler = handlers.get();
    Context appContext = contextProvider.get();
    ProxyHolder proxyHolder = proxyHolders.get();
    View view = views.get();
    // Unboxing with intValue() means a null Integer from the count provider throws
    // NullPointerException here, before any listener is built.
    int countValue = counts.get().intValue();
    // Arguments go to AdViewListener in the order they were fetched: handler, context, proxy
    // holder, view, count.
    return new AdViewListener(handler, appContext, proxyHolder, view, countValue);
  }
}
