/*
 * Factory that hands out the shared MainExecutor.mainListeningExecutor as a
 * ListeningExecutorService, reached through the static INSTANCE.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.internal.util.MainExecutor;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;

public final class BackgroundExecutorProvider implements Factory {
    private static final BackgroundExecutorProvider INSTANCE = new BackgroundExecutorProvider();

    public static BackgroundExecutorProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        // No executor is created per call; every get() returns the same static field after a null
        // check that carries the injection-style message.
        return (ListeningExecutorService) Preconditions.checkNotNull(MainExecutor.mainListeningExecutor, "Cannot return null from a non-@Nullable @Provides method");
    }
}
