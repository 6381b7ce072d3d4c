/*
 * Supplies ad ID info as an AdIdInfoSetter, limited by a flag and a timeout. It starts the lookup,
 * attaches AdIdCompletionRunnable to complete a separate result future, and schedules
 * FutureCancelRunnable to cancel the lookup after the flagged number of milliseconds. Because
 * cancellation leads the runnable into its fallback branch, the returned future completes with the
 * device identifier even when the lookup hangs.
 */
package com.google.android.gms.ads.nonagon.signals2;

import android.content.Context;

import com.google.android.gms.ads.adid.client.AdIdInfo;
import com.google.android.gms.ads.internal.client.ClientFlags;
import com.google.android.gms.ads.internal.util.concurrent.AbstractFuture;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.signals.SignalProvider;
import com.google.android.gms.internal.ads.AdIdFetcher;
import com.google.android.gms.internal.ads.AdSettings;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AdIdSupplier implements SignalProvider<AdIdInfoSetter> {
    private final AdIdFetcher adIdClient;
    final Context context;
    private final Executor executor;
    private final ScheduledExecutorService scheduler;

    public AdIdSupplier(AdIdFetcher adIdClient, Context context, ScheduledExecutorService scheduledExecutorService, Executor executor) {
        this.adIdClient = adIdClient;
        this.context = context;
        this.scheduler = scheduledExecutorService;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture<AdIdInfoSetter> getSignals() {
        // When the flag is off, no lookup starts and callers get a failed future at once.
        if (!ClientFlags.getFlagReader().getValue(AdSettings.AD_ID_SIGNAL_ENABLED).booleanValue()) {
            return FutureUtils.immediateFailedFuture(new Exception("Did not ad Ad ID into query param."));
        }
        // The caller gets this future, not the lookup future. Only AdIdCompletionRunnable
        // completes it.
        AbstractFuture<AdIdInfoSetter> result = AbstractFuture.create();
        ListenableFuture<AdIdInfo> adIdInfoFuture = this.adIdClient.fetchAdIdInfo(this.context);
        // The listener is attached before the timeout is scheduled. A lookup that is already done
        // still runs the listener on the executor.
        adIdInfoFuture.addListener(new AdIdCompletionRunnable(this, adIdInfoFuture, result), this.executor);
        // Cancels the ad ID lookup once the configured timeout has passed.
        this.scheduler.schedule(new FutureCancelRunnable(adIdInfoFuture), ClientFlags.getFlagReader().getValue(AdSettings.AD_ID_TIMEOUT_MS).longValue(), TimeUnit.MILLISECONDS);
        // If the timeout flag is 2000, a lookup still running after 2000 ms is cancelled.
        // Cancelling a finished lookup has no effect on the result.
        return result;
    }
}
