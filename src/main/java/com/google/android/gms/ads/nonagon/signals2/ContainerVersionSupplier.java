/*
 * Signal provider with one shared instance, whose future is already completed with the shared
 * container-version setter.
 */
package com.google.android.gms.ads.nonagon.signals2;

import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.signals.SignalProvider;

final class ContainerVersionSupplier implements SignalProvider {
    static final SignalProvider INSTANCE = new ContainerVersionSupplier();

    @Override
    public final ListenableFuture getSignals() {
        // No work or executor is involved. Each call wraps the same setter in a new completed
        // future.
        return FutureUtils.immediateFuture(SdkEnvContainerVersionSetter.INSTANCE);
    }

    /**
     * The private constructor leaves INSTANCE as the only object.
     */
    private ContainerVersionSupplier() {
    }
}
