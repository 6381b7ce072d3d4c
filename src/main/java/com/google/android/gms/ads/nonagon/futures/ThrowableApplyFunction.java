/*
 * Wraps a synchronous ThrowingFunction so it can be applied to a failure value, casting the input
 * to Throwable before the call.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.internal.util.concurrent.AsyncFunction;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.futures.TaskChainer.ThrowingFunction;

public final class ThrowableApplyFunction implements AsyncFunction {
    private final ThrowingFunction function;

    @Override
    public final ListenableFuture apply(Object input) throws Exception {
        // An input that is not a Throwable makes the cast throw ClassCastException; otherwise the
        // result comes back as an already-completed future, and exceptions from the function
        // escape apply.
        return FutureUtils.immediateFuture(this.function.apply((Throwable) input));
    }

    public ThrowableApplyFunction(ThrowingFunction function) {
        this.function = function;
    }
}
