/*
 * Thread factory that names each new thread with a fixed prefix and a counter that starts at 1, so
 * threads read #1, #2 and so on. The holder argument is ignored.
 */
package com.google.android.gms.ads.internal.e;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class p implements ThreadFactory {
  private final AtomicInteger czC = new AtomicInteger(1);

  p(b proxyHolder) {
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    int andIncrement = czC.getAndIncrement();
    String threadName =
        new StringBuilder(42).append("AdWorker(SCION_TASK_EXECUTOR) #").append(andIncrement).toString();
    return new Thread(runnable, threadName);
  }
}
