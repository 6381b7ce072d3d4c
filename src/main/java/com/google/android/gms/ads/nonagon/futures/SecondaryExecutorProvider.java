/*
 * Factory that exposes the shared ListenableExecutors.listeningBackgroundExecutor as a
 * ListeningExecutorService, reached through the static INSTANCE.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.internal.util.concurrent.ListenableExecutors;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;

public final class SecondaryExecutorProvider implements Factory {
    private static final SecondaryExecutorProvider INSTANCE = new SecondaryExecutorProvider();

    public static SecondaryExecutorProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        // The same static field comes back on every call after a null check, so no executor is
        // created or owned here; unlike ExecutorProvider, it keeps the listening type.
        return (ListeningExecutorService) Preconditions.checkNotNull(ListenableExecutors.listeningBackgroundExecutor, "Cannot return null from a non-@Nullable @Provides method");
    }
}
