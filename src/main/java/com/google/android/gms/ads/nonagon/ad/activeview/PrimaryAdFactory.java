/*
 * Constructs an ActiveViewTracker from a JsFunctionFactory, an ActiveViewJsonBuilder, an Executor,
 * ActiveViewHandlers and a Clock. get() reads the five sources in constructor-argument order and
 * builds a new tracker on each call. Unlike the sibling factories in this package, it returns the
 * result directly without passing it through zw.f.
 */
package com.google.android.gms.ads.nonagon.ad.activeview;

import com.google.android.gms.ads.internal.js.function.JsFunctionFactory;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.concurrent.Executor;

public final class PrimaryAdFactory implements zq {
    private final aab<JsFunctionFactory> functionProvider;
    private final aab<ActiveViewJsonBuilder> videoControllerProvider;
    private final aab<Executor> executorProvider;
    private final aab<ActiveViewHandlers> adProvider;
    private final aab<Clock> clockProvider;

    public PrimaryAdFactory(aab<JsFunctionFactory> function, aab<ActiveViewJsonBuilder> videoController, aab<Executor> executor, aab<ActiveViewHandlers> ad, aab<Clock> clock) {
        this.functionProvider = function;
        this.videoControllerProvider = videoController;
        this.executorProvider = executor;
        this.adProvider = ad;
        this.clockProvider = clock;
    }

    @Override
    public final Object get() {
        // No instance is cached here, so two get() calls give two separate trackers.
        return new ActiveViewTracker(functionProvider.get(), videoControllerProvider.get(), executorProvider.get(), adProvider.get(), clockProvider.get());
    }
}
