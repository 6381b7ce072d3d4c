/*
 * Factory that builds a single-thread scheduled pool whose threads come from the injected
 * ThreadFactory provider; TaskChainer takes such an executor for withTimeout.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public final class ScheduledExecutorProvider implements Factory {
    private final Provider<ThreadFactory> threadFactory;

    public ScheduledExecutorProvider(Provider<ThreadFactory> threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override
    public final Object get() {
        // Each call makes a new pool with core size 1, so callers must keep the one they get; the
        // null check cannot fail on a freshly constructed object.
        return (ScheduledExecutorService) Preconditions.checkNotNull(new ScheduledThreadPoolExecutor(1, this.threadFactory.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
