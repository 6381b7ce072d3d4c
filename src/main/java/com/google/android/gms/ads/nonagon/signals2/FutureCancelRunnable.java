/*
 * Runnable that cancels one future when run, and is used here as a scheduled timeout.
 */
package com.google.android.gms.ads.nonagon.signals2;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

final class FutureCancelRunnable implements Runnable {
    private final ListenableFuture future;

    @Override
    public final void run() {
        // Passing true allows the running task to be interrupted. On a future that is already
        // done, the call has no effect.
        this.future.cancel(true);
    }

    FutureCancelRunnable(ListenableFuture listenableFuture) {
        this.future = listenableFuture;
    }
}
