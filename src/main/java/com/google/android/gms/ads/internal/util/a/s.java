/*
 * Runnable that cancels the held future, with interruption, unless that future has already
 * finished.
 */
package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.Future;

final class s implements Runnable {
    private final Future cBK;

    s(Future future) {
        this.cBK = future;
    }

    @Override
    public final void run() {
        Future future = this.cBK;
        if (!future.isDone()) {
            future.cancel(true);
        }
    }
}
