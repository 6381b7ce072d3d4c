/*
 * Answers onAdFailedToShow by passing a cq carrying the same code to the inherited a.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import java.util.Set;

public final class d extends au<cs> implements cs {
    public d(Set<u<cs>> set) {
        super(set);
    }

    @Override
    public final void onAdFailedToShow(int i) {
        a(new cq(i));
    }
}
