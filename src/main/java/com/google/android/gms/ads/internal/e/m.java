/*
 * Callable that asks the holder for the app instance id by calling its a method with the string
 * "getAppInstanceId" and the context, then casts the result to String.
 */
package com.google.android.gms.ads.internal.e;

import android.content.Context;

import java.util.concurrent.Callable;

final class m implements Callable {
  private final Context coQ;
  private final b czv;

  m(b proxyHolder, Context context) {
    this.czv = proxyHolder;
    this.coQ = context;
  }

  @Override
  public final Object call() {
    return (String) czv.a("getAppInstanceId", coQ);
  }
}
