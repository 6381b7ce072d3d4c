/*
 * Passes the stored error code to a cs listener's onAdFailedToShow after casting the listener.
 */
package com.google.android.gms.ads.nonagon.ad.d;

final class cq implements aw {
    private final int cBx;

    @Override
    public final void ao(Object listener) {
        ((cs) listener).onAdFailedToShow(this.cBx);
    }

    cq(int errorCode) {
        this.cBx = errorCode;
    }
}
