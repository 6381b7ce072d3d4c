/*
 * Shared aw instance whose ao ignores the listener it receives.
 */
package com.google.android.gms.ads.nonagon.ad.d;

public final class bv implements aw {
    public static final aw cNA = new bv();

    private bv() {
    }

    @Override
    public final void ao(Object listener) {
    }
}
