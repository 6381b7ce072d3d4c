/*
 * Supplies the correlation id signal asynchronously: getSignals schedules a CorrelationIdCallable,
 * which reads targeting and calls the static getCorrelationId helper. The helper falls back to 0
 * when the remote id provider is missing or throws RemoteException.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.ICorrelationIdProvider;
import com.google.android.gms.ads.internal.util.DebugLogger;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.ads.nonagon.transaction.TransactionRequest;

public final class CorrelationIdSignalProvider implements SignalProvider<CorrelationIdSignal> {
    private final ListeningExecutorService executor;
    /*package*/ final TransactionRequest targeting;

    public CorrelationIdSignalProvider(ListeningExecutorService executor, TransactionRequest targeting) {
        this.executor = executor;
        this.targeting = targeting;
    }

    @Override
    public final ListenableFuture<CorrelationIdSignal> getSignals() {
        return this.executor.submitListenableCallable(new CorrelationIdCallable(this));
    }

    /*package*/ static int getCorrelationId(ICorrelationIdProvider provider) {
        // Stays 0 when provider is null or getValue throws RemoteException.
        long correlationId = 0L;

        try {
            if (provider != null) {
                correlationId = provider.getValue();
            }
        } catch (RemoteException e) {
            DebugLogger.log("Cannot get correlation id, default to 0.");
        }

        // The cast keeps the low 32 bits of the long, e.g. 4294967297 becomes 1.
        return (int) correlationId;
    }
}
