/*
 * Holds a set of u-wrapped b listeners and adds no methods beyond its au parent.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import java.util.Set;

public final class h extends au<b> {
    public h(Set<u<b>> set) {
        super(set);
    }
}
