/*
 * Function that ignores its input and returns DY() from the component it was built with.
 */
package com.google.android.gms.ads.nonagon.render;

final class af implements com.google.android.gms.ads.internal.util.a.j {
    private final com.google.android.gms.ads.nonagon.ad.f.c cRa;

    @Override
    public final Object apply(Object obj) {
        return this.cRa.DY();
    }

    af(com.google.android.gms.ads.nonagon.ad.f.c adComponent) {
        this.cRa = adComponent;
    }
}
