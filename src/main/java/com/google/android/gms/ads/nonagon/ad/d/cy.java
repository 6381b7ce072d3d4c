package com.google.android.gms.ads.nonagon.ad.d;

import android.content.Context;

final class cy implements aw {
    private final Context czA = null;

    /**
     * czA is always null because the constructor drops its argument, so cA receives null.
     */
    @Override
    public final void ao(Object listener) {
        ((cv) listener).cA(this.czA);
    }

    cy(Context context) {
    }
}
