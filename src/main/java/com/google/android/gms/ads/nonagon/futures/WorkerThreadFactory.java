/*
 * ThreadFactory that names its threads "AdWorker(NG) #1", "AdWorker(NG) #2" and so on.
 */
package com.google.android.gms.ads.nonagon.futures;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class WorkerThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable r) {
        // getAndIncrement hands out each number once, even when calls run at the same time;
        // capacity 25 fits the 14-character prefix plus any int.
        return new Thread(r, new StringBuilder(25).append("AdWorker(NG) #").append(this.threadCount.getAndIncrement()).toString());
    }
}
