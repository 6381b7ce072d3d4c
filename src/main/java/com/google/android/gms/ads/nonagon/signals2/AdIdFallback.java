// Stand-in for the ad service (a class of the in-tree ad SDK code that the first commit lacks):
// when the ad ID cannot be fetched, the signal carries no ad ID.
package com.google.android.gms.ads.nonagon.signals2;

import com.google.android.gms.ads.internal.util.concurrent.Function;

final class AdIdFallback implements Function<Throwable, AdIdSetter> {
    private final AdIdSetterSupplier supplier;

    AdIdFallback(AdIdSetterSupplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public AdIdSetter apply(Throwable error) {
        return new AdIdSetter(null);
    }
}
