/*
 * Runnable that waits on the future cBG and reports to the callback cBF: Q with the value, or e
 * with the failure.
 */
package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.ExecutionException;

final class o implements Runnable {
    private final b cBF;
    private final c cBG;

    @Override
    public final void run() {
        b obj = this.cBF;
        c listenableFuture = this.cBG;
        try {
            obj.Q(listenableFuture.get());
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which the throw cleared, before reporting.
            Thread.currentThread().interrupt();
            obj.e(e);
        } catch (ExecutionException e) {
            // Unwraps the cause so the callback sees the task's own exception rather than the
            // wrapper.
            obj.e(e.getCause());
        } catch (Exception e) {
            obj.e(e);
        }
    }

    o(b callback, c future) {
        this.cBF = callback;
        this.cBG = future;
    }
}
