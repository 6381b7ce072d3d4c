/*
 * Executor that runs each task at once on the calling thread.
 */
package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.Executor;

final class g implements Executor {

  @Override
  public final void execute(Runnable r) {
    r.run();
  }
}
