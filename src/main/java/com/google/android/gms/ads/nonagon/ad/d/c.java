/*
 * Answers onAdFailedToLoad by passing a bz carrying the same code to the inherited a.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import java.util.Set;

public final class c extends au<cp> implements cp {
    public c(Set<u<cp>> set) {
        super(set);
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        a(new bz(i));
    }
}
