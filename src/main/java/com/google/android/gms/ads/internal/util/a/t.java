/*
 * Runnable that copies the input future's value into target e or, on failure, tests the cause
 * against a class. A matching cause is wrapped by n.ak and routed through n.a with the function
 * and executor, and that result goes to n.a with the target. Any other cause fails the target.
 */
package com.google.android.gms.ads.internal.util.a;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

final class t implements Runnable {
    private final Class cBL;
    private final e csN;
    private final a cBM;
    private final Executor cBN;
    private final c cBG;

    t(e abstractFuture, c listenableFuture, Class cls, a asyncFunction, Executor executor) {
        this.csN = abstractFuture;
        this.cBG = listenableFuture;
        this.cBL = cls;
        this.cBM = asyncFunction;
        this.cBN = executor;
    }

    @Override
    public final void run() {
        Throwable cause;
        e abstractFuture = this.csN;
        c listenableFuture = this.cBG;
        Class cls = this.cBL;
        a asyncFunction = this.cBM;
        Executor executor = this.cBN;
        try {
            abstractFuture.set(listenableFuture.get());
            return;
        } catch (ExecutionException e) {
            cause = e.getCause();
        } catch (InterruptedException e) {
            cause = e;
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            cause = e;
        }
        // Example: with cls IOException, an input wrapping an IOException takes the recovery path,
        // while a RuntimeException cause fails the target.
        if (cls.isInstance(cause)) {
            n.a(n.a(n.ak(cause), asyncFunction, executor), abstractFuture);
            return;
        }
        abstractFuture.setException(cause);
    }
}
