/*
 * Event that Chain.toFuture dispatches at once for a new ChainFuture, telling each listener which
 * of the chain's inputs are themselves ChainFutures.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.ad.d.EventAction;
import com.google.android.gms.ads.nonagon.futures.TaskChainer.Chain;
import com.google.android.gms.ads.nonagon.futures.TaskChainer.ChainFuture;

import java.util.ArrayList;
import java.util.List;

final class DependentsNotifier implements EventAction {
    private final Chain<?> chain;
    private final ChainFuture entry;

    @Override
    public final void onEvent(Object action) {
        Chain<?> chain = this.chain;
        ChainFuture chainFuture = this.entry;
        // Sized for every input, even though some may be skipped below.
        List<ChainFuture<?>> dependencies = new ArrayList<>(chain.futures.size());
        for (ListenableFuture listenableFuture : chain.futures) {
            // Plain futures are left out, so allOf("x", chainFutureA, plainFuture) reports only
            // chainFutureA, and chains begun through named(...) report an empty list.
            if (listenableFuture instanceof ChainFuture) {
                dependencies.add((ChainFuture) listenableFuture);
            }
        }
        ((ChainListener) action).onDependenciesReady(chainFuture, dependencies);
    }

    DependentsNotifier(Chain<?> chain, ChainFuture chainFuture) {
        this.chain = chain;
        this.entry = chainFuture;
    }
}
