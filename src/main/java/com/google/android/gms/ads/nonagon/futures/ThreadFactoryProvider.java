/*
 * Factory that hands out thread factories for worker threads; ScheduledExecutorProvider can take
 * one to name its pool thread.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryProvider implements Factory {
    private static final ThreadFactoryProvider INSTANCE = new ThreadFactoryProvider();

    public static ThreadFactoryProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        // Makes a new WorkerThreadFactory on each call, so each factory numbers its threads from 1
        // again.
        return (ThreadFactory) Preconditions.checkNotNull(new WorkerThreadFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
