/*
 * Runnable that cancels the second future, with interruption, only if the first future was
 * cancelled. Any other outcome of the first leaves the second alone.
 */
package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.Future;

final class v implements Runnable {
    private final c cBO;
    private final Future cBP;

    v(c listenableFuture, Future future) {
        this.cBO = listenableFuture;
        this.cBP = future;
    }

    @Override
    public final void run() {
        c listenableFuture = this.cBO;
        Future future = this.cBP;
        if (listenableFuture.isCancelled()) {
            future.cancel(true);
        }
    }
}
