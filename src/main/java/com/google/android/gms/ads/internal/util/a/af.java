// Stand-in for the ad service (a class of the in-tree ad SDK's futures package that the first
// commit lacks): the shared background executor, a pool of daemon threads.
package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class af implements Executor {
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AdWorker(" + count.incrementAndGet() + ")");
            t.setDaemon(true);
            return t;
        }
    });

    @Override
    public final void execute(Runnable command) {
        pool.execute(command);
    }
}
