/*
 * A cv listener whose cA calls tearDown on the y given at construction. Its cz and onPause do
 * nothing.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import android.content.Context;

public final class cz implements cv {
    private final y cNO;

    public cz(g lifecycleDispatcher, y tearDownHandler) {
        this.cNO = tearDownHandler;
    }

    @Override
    public final void cA(Context context) {
        // The context argument is ignored; only the stored y is used.
        this.cNO.tearDown();
    }

    @Override
    public final void cz(Context context) {
    }

    @Override
    public final void onPause(Context context) {
    }
}
