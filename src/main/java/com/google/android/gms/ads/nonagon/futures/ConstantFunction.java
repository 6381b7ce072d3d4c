/*
 * AsyncFunction that ignores its input and always returns one fixed future; Chain.chainTo uses it
 * so that, once the current step yields an output, the chain continues with that future.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.internal.util.concurrent.AsyncFunction;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

final class ConstantFunction implements AsyncFunction {
    private final ListenableFuture result;

    @Override
    public final ListenableFuture apply(Object output) {
        return this.result;
    }

    ConstantFunction(ListenableFuture listenableFuture) {
        this.result = listenableFuture;
    }
}
