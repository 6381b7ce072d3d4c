/*
 * Factory for the shared MainExecutor.mainExecutor; the static provideExecutor does the work, so
 * callers can get the executor without going through INSTANCE.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.internal.util.MainExecutor;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;

public final class ListeningExecutorProvider implements Factory {
    private static final ListeningExecutorProvider INSTANCE = new ListeningExecutorProvider();

    public static ListeningExecutorService provideExecutor() {
        // Null-checked with the same message the other providers use; the result is the static
        // field, not a new executor.
        return Preconditions.checkNotNull(MainExecutor.mainExecutor, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ListeningExecutorProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        // Delegates to provideExecutor so both paths return the same value.
        return provideExecutor();
    }
}
