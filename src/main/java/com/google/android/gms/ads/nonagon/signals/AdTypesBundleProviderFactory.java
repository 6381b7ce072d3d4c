/*
 * Dependency factory that builds an AdTypesBundleProvider on each get call from the supplied set
 * of ad type names. create is the only way to obtain one.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.internal.ads.DependencyProvider;
import com.google.android.gms.internal.ads.DependencyFactory;

import java.util.Set;

public final class AdTypesBundleProviderFactory
    implements DependencyFactory {

    private final DependencyProvider<Set<String>> adTypesSupplier;

    private AdTypesBundleProviderFactory(DependencyProvider<Set<String>> adTypesSupplier2) {
        this.adTypesSupplier = adTypesSupplier2;
    }

    public static AdTypesBundleProviderFactory create(DependencyProvider<Set<String>> adTypesSupplier2) {
        return new AdTypesBundleProviderFactory(adTypesSupplier2);
    }

    @Override
    public final Object get() {
        // The set is fetched on each call and handed over as it is. The provider copies it only
        // when getSignals runs.
        return new AdTypesBundleProvider(this.adTypesSupplier.get());
    }
}
