/*
 * Event built by ChainResultHandler when a ChainFuture succeeds; each listener receives onSuccess
 * with only the entry, not the computed value.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.nonagon.ad.d.EventAction;
import com.google.android.gms.ads.nonagon.futures.TaskChainer.ChainFuture;

final class SuccessNotifier implements EventAction {
    private final ChainFuture entry;

    @Override
    public final void onEvent(Object action) {
        ((ChainListener) action).onSuccess(this.entry);
    }

    SuccessNotifier(ChainFuture chainFuture) {
        this.entry = chainFuture;
    }
}
