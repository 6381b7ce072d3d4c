/*
 * Provider that wraps the b from its own provider in a new an on every get call.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

public final class ao implements zq {
    private final aab<b> cRn;

    @Override
    public final Object get() {
        return new an(this.cRn.get());
    }

    public ao(aab<b> rtbCreatorProvider) {
        this.cRn = rtbCreatorProvider;
    }
}
