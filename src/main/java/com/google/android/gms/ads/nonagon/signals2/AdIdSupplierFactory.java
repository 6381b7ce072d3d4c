/*
 * Provider that builds an AdIdSupplier from four providers: ad ID fetcher, context, scheduler and
 * executor.
 */
package com.google.android.gms.ads.nonagon.signals2;

import android.content.Context;

import com.google.android.gms.internal.ads.AdIdFetcher;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AdIdSupplierFactory implements zq {
    private final aab<AdIdFetcher> adIdClientProvider;
    private final aab<Context> contextProvider;
    private final aab<Executor> executorProvider;
    private final aab<ScheduledExecutorService> schedulerProvider;

    public AdIdSupplierFactory(aab<AdIdFetcher> adIdClientProvider, aab<Context> contextProvider, aab<ScheduledExecutorService> schedulerProvider, aab<Executor> executorProvider) {
        this.adIdClientProvider = adIdClientProvider;
        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // The arguments follow AdIdSupplier's constructor order, with the scheduler before the
        // executor. Swapping them would not compile, because the types differ. Each call builds a
        // new supplier from fresh provider values.
        return new AdIdSupplier(this.adIdClientProvider.get(), this.contextProvider.get(), this.schedulerProvider.get(), this.executorProvider.get());
    }
}
