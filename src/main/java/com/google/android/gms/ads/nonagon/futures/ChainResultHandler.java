/*
 * Completion callback that Chain.toFuture registers on each new ChainFuture, turning its outcome
 * into a listener event through the owning TaskChainer's dispatch.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.internal.util.concurrent.FutureCallback;
import com.google.android.gms.ads.nonagon.futures.TaskChainer.Chain;
import com.google.android.gms.ads.nonagon.futures.TaskChainer.ChainFuture;

final class ChainResultHandler implements FutureCallback {
    private final Chain chain;
    private final ChainFuture entry;

    ChainResultHandler(Chain chain, ChainFuture chainFuture) {
        this.chain = chain;
        this.entry = chainFuture;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result value is dropped; listeners get only the entry and can read the value from
        // that future.
        this.chain.taskChainer.dispatch(new SuccessNotifier(this.entry));
    }

    @Override
    public final void onFailure(Throwable error) {
        // The failure is passed on unchanged inside a FailureNotifier.
        this.chain.taskChainer.dispatch(new FailureNotifier(this.entry, error));
    }
}
