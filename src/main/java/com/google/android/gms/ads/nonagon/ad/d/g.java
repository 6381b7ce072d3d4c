package com.google.android.gms.ads.nonagon.ad.d;

import android.content.Context;

import java.util.Set;

public final class g extends au<cv> {
    public g(Set<u<cv>> set) {
        super(set);
    }

    /**
     * The context argument is ignored; listeners get a cy built with null.
     */
    public final void cA(Context context) {
        a(new cy(null));
    }
}
