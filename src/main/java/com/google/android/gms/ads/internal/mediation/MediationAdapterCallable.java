/*
 * Runs one mediation adapter for its controller, unless the controller was cancelled first.
 */
package com.google.android.gms.ads.internal.mediation;

import java.util.concurrent.Callable;

final class MediationAdapterCallable implements Callable {
    private final MediationController controller;
    private final e adapter;

    MediationAdapterCallable(MediationController controller, e adapter) {
        this.controller = controller;
        this.adapter = adapter;
    }

    /**
     * cancelled is read under mLock, but the adapter call runs outside it so cancel() is not
     * blocked; a null return is ignored when responses are ranked.
     */
    private final h fetchResponse() throws Exception {
        synchronized (this.controller.mLock) {
            if (this.controller.cancelled) {
                return null;
            }
        }
        return this.adapter.i(this.controller.mStartTime, this.controller.requestTimeout);
    }

    @Override
    public final Object call() throws Exception {
        return fetchResponse();
    }
}
