/*
 * Reports the configured ad type names as a bundle signal that is ready at once. getSignals copies
 * the set into a new ArrayList in the set's iteration order and hands it to an
 * AdTypesBundleWriter.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Set;

final class AdTypesBundleProvider
    implements SignalProvider<BundleFiller<Bundle>> {

    private final Set<String> adTypes;

    AdTypesBundleProvider(Set<String> adTypes2) {
        this.adTypes = adTypes2;
    }

    @Override
    public final ListenableFuture<BundleFiller<Bundle>> getSignals() {
        // The writer stores an ArrayList, which putStringArrayList needs, hence the copy. An empty
        // set yields an empty list.
        ArrayList arrayList = new ArrayList();
        for (String adType : this.adTypes) {
            arrayList.add(adType);
        }
        return FutureUtils.immediateFuture(new AdTypesBundleWriter(arrayList));
    }
}
