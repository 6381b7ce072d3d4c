/*
 * A c that is complete from construction and always returns the value it was built with.
 */
package com.google.android.gms.ads.internal.util.a;

import com.google.android.gms.internal.ads.da;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

@da
public final class aa<T> implements c<T> {
    private final ab cBU;
    private final T value;

    aa(T value) {
        this.value = value;
        this.cBU = new ab();
        // Fires the listener registry at once, so every listener added later goes straight to its
        // executor.
        this.cBU.AL();
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final boolean isDone() {
        return true;
    }

    @Override
    public final T get() {
        return this.value;
    }

    @Override
    public final T get(long timeout, TimeUnit unit) {
        // Never blocks, so timeout and unit are ignored.
        return this.value;
    }

    @Override
    public final void a(Runnable listener, Executor executor) {
        this.cBU.a(listener, executor);
    }
}
