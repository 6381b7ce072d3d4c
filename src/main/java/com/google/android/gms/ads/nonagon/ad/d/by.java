/*
 * Delivers the stored a.b.a target to a listener, which must be an a.b.b_2, through that
 * listener's a method.
 */
package com.google.android.gms.ads.nonagon.ad.d;

final class by implements aw {
    private final com.google.android.gms.ads.internal.a.b.a cNI;

    @Override
    public final void ao(Object listener) {
        ((com.google.android.gms.ads.internal.a.b.b_2) listener).a(this.cNI);
    }

    by(com.google.android.gms.ads.internal.a.b.a target) {
        this.cNI = target;
    }
}
