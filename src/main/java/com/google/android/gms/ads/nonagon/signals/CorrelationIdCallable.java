/*
 * Fetches the correlation id from the request's id provider and pairs it with that request's
 * AdRequestParcel in a CorrelationIdSignal.
 */
package com.google.android.gms.ads.nonagon.signals;

import java.util.concurrent.Callable;

/*package*/ final class CorrelationIdCallable implements Callable {
    private final CorrelationIdSignalProvider provider;

    /*package*/ CorrelationIdCallable(CorrelationIdSignalProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object call() {
        // Does not throw for a null provider or a RemoteException; getCorrelationId yields 0 in
        // those cases.
        int correlationId = CorrelationIdSignalProvider.getCorrelationId(provider.targeting.correlationIdProvider);
        return new CorrelationIdSignal(correlationId, provider.targeting.adRequest);
    }
}
