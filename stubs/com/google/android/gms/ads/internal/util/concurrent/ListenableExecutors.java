// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): part of the
// small futures library the in-tree ad SDK code runs its steps with.
package com.google.android.gms.ads.internal.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The executors the ad code runs on: the caller's thread, or a shared background pool. */
public class ListenableExecutors {
    public static final Executor directExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
    public static final ListeningExecutorService listeningBackgroundExecutor =
            new ListeningExecutorService(Executors.newCachedThreadPool(new java.util.concurrent.ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "AdBackground");
                    t.setDaemon(true);
                    return t;
                }
            }));
    public static final Executor backgroundExecutor = listeningBackgroundExecutor;
}
