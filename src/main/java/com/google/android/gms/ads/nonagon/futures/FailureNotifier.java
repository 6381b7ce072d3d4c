/*
 * Event built by ChainResultHandler when a ChainFuture fails; dispatched to each listener, it
 * reports the entry together with the failure that ended it.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.nonagon.ad.d.EventAction;
import com.google.android.gms.ads.nonagon.futures.TaskChainer.ChainFuture;

final class FailureNotifier implements EventAction {
    private final ChainFuture entry;
    private final Throwable failure;

    @Override
    public final void onEvent(Object action) {
        ((ChainListener) action).onFailure(this.entry, this.failure);
    }

    FailureNotifier(ChainFuture chainFuture, Throwable failure) {
        this.entry = chainFuture;
        this.failure = failure;
    }
}
