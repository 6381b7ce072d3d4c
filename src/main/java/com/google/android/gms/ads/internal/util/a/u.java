/*
 * Runnable that copies the input future's outcome into target e: its value through set, or through
 * setException the cause of an ExecutionException, the InterruptedException itself, or any other
 * exception.
 */
package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.ExecutionException;

final class u implements Runnable {
    private final e csN;
    private final c cBG;

    u(e abstractFuture, c listenableFuture) {
        this.csN = abstractFuture;
        this.cBG = listenableFuture;
    }

    @Override
    public final void run() {
        e abstractFuture = this.csN;
        c listenableFuture = this.cBG;
        try {
            abstractFuture.set(listenableFuture.get());
        } catch (ExecutionException e) {
            abstractFuture.setException(e.getCause());
        } catch (InterruptedException e) {
            // Restores the thread's interrupt flag before the target fails.
            Thread.currentThread().interrupt();
            abstractFuture.setException(e);
        } catch (Exception e) {
            abstractFuture.setException(e);
        }
    }
}
