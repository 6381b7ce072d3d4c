package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.ads.internal.aq;

/**
 * Runs a single {@link aw} with a specific listener.
 */
final class av implements Runnable {
    /**
     * The action to perform.
     */
    private final aw cND;

    /**
     * The listener passed to {@link aw#ao}.
     */
    private final Object csR;

    av(aw action, Object listener) {
        this.cND = action;
        this.csR = listener;
    }

    @Override
    public final void run() {
        aw action = this.cND;
        Object listener = this.csR;
        try {
            // Any Throwable is caught, so one listener's failure never reaches the executor or the
            // other listeners.
            action.ao(listener);
        } catch (Throwable e) {
            // The error is passed on with the tag "EventEmitter.notify", then logged.
            aq.CJ().c(e, "EventEmitter.notify");
            com.google.android.gms.ads.internal.util.bd.f("Event emitter exception.", e);
        }
    }
}
