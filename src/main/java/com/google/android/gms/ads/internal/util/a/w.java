/*
 * Completes cBQ with null once every given future is done, and lets b chain a callable, wrapped in
 * y, onto cBQ through n.a on a given executor.
 */
package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class w<V> {
    final e<Void> cBQ;

    w(Iterable<? extends c<? extends V>> iterable) {
        e<Void> allDone = e.AI();
        this.cBQ = allDone;
        AtomicInteger atomicInteger = new AtomicInteger(0);
        for (c<? extends V> listenableFuture : iterable) {
            atomicInteger.incrementAndGet();
            n.a(allDone, listenableFuture);
        }
        // With no inputs, no listener would ever complete cBQ.
        if (atomicInteger.get() == 0) {
            allDone.set(null);
            return;
        }
        // Listeners attach only after all inputs are counted, so an early finisher cannot bring
        // the count to zero first.
        for (c<? extends V> listenableFuture : iterable) {
            listenableFuture.a(new x(this, atomicInteger), ae.cCb);
        }
    }

    public final <C> c<C> b(Callable<C> callable, Executor executor) {
        return n.a(this.cBQ, new y(callable), executor);
    }
}
