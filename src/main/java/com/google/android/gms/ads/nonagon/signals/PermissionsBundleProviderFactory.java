/*
 * Dependency factory that creates a PermissionsBundleProvider on each get call from an executor
 * supplier and an AppState supplier. It is built only through create, and the suppliers are stored
 * but not read until get runs.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.internal.ads.DependencyProvider;
import com.google.android.gms.internal.ads.DependencyFactory;
import com.google.android.gms.ads.internal.appstate.AppState;

import java.util.concurrent.Executor;

public final class PermissionsBundleProviderFactory
    implements DependencyFactory {

    private final DependencyProvider<Executor> executorSupplier;
    private final DependencyProvider<AppState> permissionsSupplier;

    private PermissionsBundleProviderFactory(DependencyProvider<Executor> executorSupplier2, DependencyProvider<AppState> permissionsSupplier2) {
        this.executorSupplier = executorSupplier2;
        this.permissionsSupplier = permissionsSupplier2;
    }

    public static PermissionsBundleProviderFactory create(DependencyProvider<Executor> executorSupplier2, DependencyProvider<AppState> permissionsSupplier2) {
        return new PermissionsBundleProviderFactory(executorSupplier2, permissionsSupplier2);
    }

    @Override
    public final Object get() {
        // The executor comes first and AppState second, matching the order of the provider's
        // constructor parameters.
        return new PermissionsBundleProvider(this.executorSupplier.get(), this.permissionsSupplier.get());
    }
}
