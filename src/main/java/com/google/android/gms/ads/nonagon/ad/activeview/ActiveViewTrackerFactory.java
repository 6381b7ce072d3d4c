/*
 * Provider that builds a new ActiveViewJsonBuilder from a Context and a VisibilityHelper, each
 * taken from its own provider.
 */
package com.google.android.gms.ads.nonagon.ad.activeview;

import android.content.Context;

import com.google.android.gms.ads.internal.visibility.VisibilityHelper;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

public final class ActiveViewTrackerFactory implements zq {
    private final aab<VisibilityHelper> adsProvider;
    private final aab<Context> contextProvider;

    public ActiveViewTrackerFactory(aab<Context> contextProvider, aab<VisibilityHelper> adsProvider) {
        this.contextProvider = contextProvider;
        this.adsProvider = adsProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a new builder and fetches fresh values from both providers.
        return new ActiveViewJsonBuilder(this.contextProvider.get(), this.adsProvider.get());
    }
}
