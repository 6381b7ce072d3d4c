/*
 * Listener added to each input of w: it decrements the shared count atomically, and only the call
 * that reaches zero completes the combiner's cBQ with null.
 */
package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.atomic.AtomicInteger;

final class x implements Runnable {
    private final AtomicInteger cBS;
    private final w cBR;

    x(w futureCombiner, AtomicInteger atomicInteger) {
        this.cBR = futureCombiner;
        this.cBS = atomicInteger;
    }

    @Override
    public final void run() {
        w futureCombiner = this.cBR;
        if (this.cBS.decrementAndGet() == 0) {
            futureCombiner.cBQ.set(null);
        }
    }
}
