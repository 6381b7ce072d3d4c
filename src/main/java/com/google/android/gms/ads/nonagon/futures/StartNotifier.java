/*
 * Event dispatched by ChainCompletionTask once a chain's parent future completes; each listener
 * receives onCreated for the ChainFuture this event holds.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.nonagon.ad.d.EventAction;
import com.google.android.gms.ads.nonagon.futures.TaskChainer.ChainFuture;

final class StartNotifier implements EventAction {
    private final ChainFuture entry;

    @Override
    public final void onEvent(Object action) {
        ((ChainListener) action).onCreated(this.entry);
    }

    StartNotifier(ChainFuture chainFuture) {
        this.entry = chainFuture;
    }
}
