/*
 * Is itself a j, and answers onAdLoaded by passing j::onAdLoaded to the inherited a.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import java.util.Set;

public final class i extends au<j> implements j {
    public i(Set<u<j>> set) {
        super(set);
    }

    @Override
    public final void onAdLoaded() {
        a(j::onAdLoaded);
    }
}
