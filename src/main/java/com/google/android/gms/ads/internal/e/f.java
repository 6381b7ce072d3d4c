/*
 * Runnable that hands the holder's current proxy to a callback and does nothing when no proxy is
 * set. Any exception from the callback goes to the holder's a method with the event name and
 * false, so nothing is thrown out of run.
 */
package com.google.android.gms.ads.internal.e;

final class f implements Runnable {
  private final b czv;
  private final b.b_2 czw;
  private final String czx;

  f(b proxyHolder, b.b_2 callback, String eventName) {
    this.czv = proxyHolder;
    this.czw = callback;
    this.czx = eventName;
  }

  @Override
  public final void run() {
    b proxyHolder = this.czv;
    b.b_2 callback = this.czw;
    String eventName = this.czx;
    if (proxyHolder.czs.get() == null) {
      return;
    }

    try {
      callback.b(proxyHolder.czs.get());
    } catch (Exception e) {
      proxyHolder.a(e, eventName, false);
    }
  }
}
