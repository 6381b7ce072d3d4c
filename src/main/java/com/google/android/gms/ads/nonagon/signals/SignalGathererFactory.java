/*
 * Creates a QualitySignalsCollector from an executor and a set of signal providers whose fillers
 * target type T. Both are resolved from their instance providers on each get.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.internal.ads.InstanceFactory;
import com.google.android.gms.internal.ads.InstanceProvider;

import java.util.Set;
import java.util.concurrent.Executor;

public final class SignalGathererFactory<T> implements InstanceFactory {
    private final InstanceProvider<Executor> executor;
    private final InstanceProvider<Set<SignalProvider<? extends BundleFiller<T>>>> signalProviders;

    private SignalGathererFactory(InstanceProvider<Executor> executor,
                                  InstanceProvider<Set<SignalProvider<? extends BundleFiller<T>>>> signalProviders) {
        this.executor = executor;
        this.signalProviders = signalProviders;
    }

    public static <T> SignalGathererFactory<T> create(InstanceProvider<Executor> executor,
            InstanceProvider<Set<SignalProvider<? extends BundleFiller<T>>>> signalProviders) {
        // Static creator for the private constructor; T is fixed only by the provider types the
        // caller declares.
        return new SignalGathererFactory(executor, signalProviders);
    }

    @Override
    public final Object get() {
        // The set is passed on exactly as its provider returns it, and a new collector is built on
        // every call.
        return new QualitySignalsCollector((Executor) this.executor.get(), (Set) this.signalProviders.get());
    }
}
