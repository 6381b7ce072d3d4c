/*
 * A FutureTask that is also a c; its listeners wait in an ab until the task ends.
 */
package com.google.android.gms.ads.internal.util.a;

import com.google.android.gms.internal.ads.da;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import javax.annotation.Nullable;

@da
final class ad<V> extends FutureTask<V> implements c<V> {
    private final ab cBU = new ab();

    ad(Callable<V> callable) {
        super(callable);
    }

    ad(Runnable runnable, @Nullable V result) {
        super(runnable, result);
    }

    @Override
    public final void a(Runnable listener, Executor executor) {
        this.cBU.a(listener, executor);
    }

    @Override
    protected final void done() {
        // FutureTask calls done once on completion, failure or cancellation, so listeners run
        // after any outcome.
        this.cBU.AL();
    }
}
