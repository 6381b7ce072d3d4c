/*
 * Runnable that Chain.toFuture attaches to a chain's parent future, so listeners receive onCreated
 * for the entry once that parent completes.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.nonagon.futures.TaskChainer.Chain;
import com.google.android.gms.ads.nonagon.futures.TaskChainer.ChainFuture;

final class ChainCompletionTask implements Runnable {
    private final Chain chain;
    private final ChainFuture entry;

    @Override
    public final void run() {
        Chain chain = this.chain;
        ChainFuture chainFuture = this.entry;
        // StartNotifier turns this into an onCreated call on each listener that dispatch reaches.
        chain.taskChainer.dispatch(new StartNotifier(chainFuture));
    }

    ChainCompletionTask(Chain chain, ChainFuture chainFuture) {
        this.chain = chain;
        this.entry = chainFuture;
    }
}
