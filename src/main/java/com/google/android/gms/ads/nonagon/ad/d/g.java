package com.google.android.gms.ads.nonagon.ad.d;

import android.content.Context;

import java.util.Set;

public final class g extends au<cv> {
    public g(Set<u<cv>> set) {
        super(set);
    }

    /**
     * Listeners get a cy built with the given context.
     */
    public final void cA(Context context) {
        a(new cy(context));
    }
}
