/*
 * Factory that exposes the shared ListenableExecutors.backgroundExecutor as a plain Executor,
 * reached through the static INSTANCE.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.internal.util.concurrent.ListenableExecutors;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;

import java.util.concurrent.Executor;

public final class ExecutorProvider implements Factory {
    private static final ExecutorProvider INSTANCE = new ExecutorProvider();

    public static ExecutorProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        // Each get() returns that same static field after a null check; nothing is created here,
        // so all callers share one executor.
        return (Executor) Preconditions.checkNotNull(ListenableExecutors.backgroundExecutor, "Cannot return null from a non-@Nullable @Provides method");
    }
}
