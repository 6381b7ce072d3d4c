/*
 * Calls cancel(true) on the future it was built with; NonagonAdLoader attaches one to
 * guardedFuture, targeting the unguarded remote future.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.util.concurrent.c;

final class CancelRunnable implements Runnable {
    private final c future;

    CancelRunnable(c listenableFuture) {
        this.future = listenableFuture;
    }

    @Override
    public final void run() {
        this.future.cancel(true);
    }
}
