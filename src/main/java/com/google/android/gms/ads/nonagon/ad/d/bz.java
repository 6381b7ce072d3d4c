/*
 * Forwards the stored error code to a cp listener's onAdFailedToLoad; any other listener type
 * fails the cast.
 */
package com.google.android.gms.ads.nonagon.ad.d;

final class bz implements aw {
    private final int cBx;

    @Override
    public final void ao(Object listener) {
        ((cp) listener).onAdFailedToLoad(this.cBx);
    }

    bz(int errorCode) {
        this.cBx = errorCode;
    }
}
