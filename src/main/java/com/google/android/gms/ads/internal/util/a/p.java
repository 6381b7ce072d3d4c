/*
 * Runnable that applies function cBH to the value of future cBI and stores the result, or the
 * failure, in csN.
 */
package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

final class p implements Runnable {
    private final e csN;
    private final j cBH;
    private final c cBI;

    @Override
    public final void run() {
        e abstractFuture = this.csN;
        j f = this.cBH;
        c listenableFuture = this.cBI;
        try {
            abstractFuture.set(f.apply(listenableFuture.get()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            abstractFuture.setException(e);
        } catch (CancellationException e) {
            abstractFuture.cancel(true);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            // Falls back to the ExecutionException itself when it has no cause, so setException
            // always gets a non-null throwable.
            if (cause == null) {
                cause = e;
            }
            abstractFuture.setException(cause);
        } catch (Exception e) {
            abstractFuture.setException(e);
        }
    }

    p(e settableFuture, j function, c inputFuture) {
        this.csN = settableFuture;
        this.cBH = function;
        this.cBI = inputFuture;
    }
}
