/*
 * Builds a DeviceInfoProvider from three instance providers. Nothing is resolved at construction.
 * Each get call pulls the executor, context and version info from their providers and wraps them
 * in a new provider.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.InstanceFactory;
import com.google.android.gms.internal.ads.InstanceProvider;

public final class DeviceInfoProviderFactory implements InstanceFactory {
    private final InstanceProvider<ListeningExecutorService> executor;
    private final InstanceProvider<Context> context;
    private final InstanceProvider<VersionInfoParcel> versionInfoProvider;

    private DeviceInfoProviderFactory(InstanceProvider<ListeningExecutorService> executor,
                                      InstanceProvider<Context> context, InstanceProvider<VersionInfoParcel> versionInfoProvider) {
        this.executor = executor;
        this.context = context;
        this.versionInfoProvider = versionInfoProvider;
    }

    /**
     * Static creator, and the only way to build one from outside because the constructor is
     * private.
     */
    public static DeviceInfoProviderFactory create(InstanceProvider<ListeningExecutorService> executor,
            InstanceProvider<Context> context, InstanceProvider<VersionInfoParcel> versionInfoProvider) {
        return new DeviceInfoProviderFactory(executor, context, versionInfoProvider);
    }

    @Override
    public final Object get() {
        // The casts are needed because get is declared to return Object. The providers are read on
        // every call, so repeated get calls yield distinct DeviceInfoProvider instances.
        return new DeviceInfoProvider((ListeningExecutorService) this.executor.get(),
                                      (Context) this.context.get(), (VersionInfoParcel) this.versionInfoProvider.get());
    }
}
