/*
 * Creates an AdLoaderDelegate from a ScheduledExecutorService and a Clock. It fetches the
 * scheduler first and then the clock, and builds a new delegate on every get() call.
 */
package com.google.android.gms.ads.nonagon.ad.video;

import com.google.android.gms.ads.nonagon.ad.d.AdLoaderDelegate;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledVideoFactory implements zq {
    private final aab<ScheduledExecutorService> schedulerProvider;
    private final aab<Clock> clockProvider;

    public ScheduledVideoFactory(aab<ScheduledExecutorService> scheduler, aab<Clock> clock) {
        this.schedulerProvider = scheduler;
        this.clockProvider = clock;
    }

    @Override
    public final Object get() {
        ScheduledExecutorService scheduler = schedulerProvider.get();
        Clock clock = clockProvider.get();
        // The two values are passed in scheduler-then-clock order. No delegate is cached, so
        // repeated calls give distinct instances.
        return (AdLoaderDelegate) zw.f(new AdLoaderDelegate(scheduler, clock), "Cannot return null from a non-@Nullable @Provides method");
    }
}
