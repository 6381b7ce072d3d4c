/*
 * Adapts a synchronous ThrowingFunction into the AsyncFunction form that Chain.transform passes on
 * to FutureUtils.transform.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.internal.util.concurrent.AsyncFunction;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.futures.TaskChainer.ThrowingFunction;

final class ApplyFunction implements AsyncFunction {
    private final ThrowingFunction function;

    @Override
    public final ListenableFuture apply(Object input) throws Exception {
        // The function runs on the calling thread, and its result is wrapped in an
        // already-completed future; an exception it throws escapes apply itself.
        return FutureUtils.immediateFuture(this.function.apply(input));
    }

    ApplyFunction(ThrowingFunction function) {
        this.function = function;
    }
}
