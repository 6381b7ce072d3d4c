/*
 * Thin wrapper that exposes only postDelayed and removeCallbacks of an Android Handler, returning
 * the Handler's own postDelayed result.
 */
package com.google.android.gms.ads.internal;

import android.os.Handler;

public final class ak {
  private final Handler mHandler;

  public ak(Handler handler) {
    this.mHandler = handler;
  }

  public final void removeCallbacks(Runnable runnable) {
    this.mHandler.removeCallbacks(runnable);
  }

  public final boolean postDelayed(Runnable runnable, long timeout) {
    return this.mHandler.postDelayed(runnable, timeout);
  }
}
