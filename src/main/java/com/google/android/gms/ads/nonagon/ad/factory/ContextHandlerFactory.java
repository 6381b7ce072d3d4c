/*
 * Produces a ContextHandler from the provided Context and the ad unit id of the current
 * TransactionRequest. The handler is returned through Preconditions.checkNotNull, and a new one is
 * made per get() call.
 */
package com.google.android.gms.ads.nonagon.ad.factory;

import android.content.Context;

import com.google.android.gms.ads.internal.handler.ContextHandler;
import com.google.android.gms.ads.nonagon.transaction.TransactionRequest;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

public final class ContextHandlerFactory implements Factory {
  private final ComponentModule component;
  private final Provider<Context> context;
  private final Provider<TransactionRequest> transactionProvider;

  public ContextHandlerFactory(ComponentModule component,
                               Provider<Context> context,
                               Provider<TransactionRequest> transactionProvider) {
    this.component = component;
    this.context = context;
    this.transactionProvider = transactionProvider;
  }

  @Override
  public final Object get() {
    Provider<Context> contextProvider = context;
    Provider<TransactionRequest> requestProvider = transactionProvider;
    // Both providers are asked on every call, so the ad unit id always comes from the request
    // current at that time.
    Context appContext = contextProvider.get();
    TransactionRequest request = requestProvider.get();
    // Only adUnitId is taken from the request. A null request from the provider throws
    // NullPointerException on this field access, before any handler is built.
    return Preconditions.checkNotNull(new ContextHandler(appContext, request.adUnitId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
