/*
 * Provider for the container-version signal, which always goes through the single shared
 * ContainerVersionSupplier.
 */
package com.google.android.gms.ads.nonagon.signals2;

import com.google.android.gms.ads.nonagon.signals.BundleFiller;
import com.google.android.gms.ads.nonagon.signals.SignalProvider;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

import org.json.JSONObject;

public final class ContainerVersionFactory implements zq {
    private static final ContainerVersionFactory INSTANCE = new ContainerVersionFactory();

    public static SignalProvider<? extends BundleFiller<JSONObject>> create() {
        return zw.f(ContainerVersionSupplier.INSTANCE, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        // The provider interface and the static create method return the same result.
        return create();
    }
}
