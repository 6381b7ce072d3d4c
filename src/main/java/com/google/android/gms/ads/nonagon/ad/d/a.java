/*
 * Relays onAdClicked to every listener added by au's constructor. Each call is run on that
 * listener's own executor through au.a(aw).
 */
package com.google.android.gms.ads.nonagon.ad.d;

import java.util.Set;

public final class a extends au<com.google.android.gms.ads.internal.client.a>
        implements com.google.android.gms.ads.internal.client.a {
    public a(Set<u<com.google.android.gms.ads.internal.client.a>> set) {
        super(set);
    }

    @Override
    public final void onAdClicked() {
        a(com.google.android.gms.ads.internal.client.a::onAdClicked);
    }
}
