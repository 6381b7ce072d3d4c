/*
 * Runnable that, unless target future e is already cancelled, reads the input future's value,
 * applies the function's ah to it and passes the result with the target to n.a. Each failure ends
 * up in the target: cancellation, the unwrapped cause of an ExecutionException, interrupts, and
 * errors thrown by ah itself.
 */
package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

final class q implements Runnable {
    private final c cBI;
    private final e csN;
    private final a cBJ;

    q(e abstractFuture, a asyncFunction, c listenableFuture) {
        this.csN = abstractFuture;
        this.cBJ = asyncFunction;
        this.cBI = listenableFuture;
    }

    @Override
    public final void run() {
        e abstractFuture = this.csN;
        a asyncFunction = this.cBJ;
        c listenableFuture = this.cBI;
        // A cancelled target skips the work, so neither get() nor ah runs.
        if (!abstractFuture.isCancelled()) {
            try {
                n.a(asyncFunction.ah(listenableFuture.get()), abstractFuture);
            } catch (CancellationException e) {
                abstractFuture.cancel(true);
            } catch (ExecutionException e) {
                abstractFuture.setException(e.getCause());
            } catch (InterruptedException e) {
                // Restores the interrupt flag before the target fails.
                Thread.currentThread().interrupt();
                abstractFuture.setException(e);
            } catch (Exception e) {
                abstractFuture.setException(e);
            }
        }
    }
}
