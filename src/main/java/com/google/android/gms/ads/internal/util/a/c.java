/*
 * A Future that accepts completion listeners through a, each run on its given executor;
 * addListener just forwards to a.
 */
package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface c<A> extends Future<A>, com.google.android.gms.ads.internal.util.concurrent.ListenableFuture<A> {
    void a(Runnable listener, Executor executor);

    @Override
    default void addListener(Runnable listener, Executor executor) {
        a(listener, executor);
    }
}
