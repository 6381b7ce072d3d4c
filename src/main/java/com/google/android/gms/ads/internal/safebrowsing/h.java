/*
 * Completion callback for a report send: whether the send fails (e) or succeeds (Q), it removes
 * the timed future from d's shared pending list. The manager argument is not kept.
 */
package com.google.android.gms.ads.internal.safebrowsing;

final class h implements com.google.android.gms.ads.internal.util.a.b {
  private final com.google.android.gms.ads.internal.util.a.c czc;

  h(d manager, com.google.android.gms.ads.internal.util.a.c future) {
    this.czc = future;
  }

  @Override
  public final void e(Throwable t) {
    d.cyL.remove(this.czc);
  }

  @Override
  public final void Q(Object o) {
    d.cyL.remove(this.czc);
  }
}
