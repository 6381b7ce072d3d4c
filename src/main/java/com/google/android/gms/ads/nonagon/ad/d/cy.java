package com.google.android.gms.ads.nonagon.ad.d;

import android.content.Context;

final class cy implements aw {
    private final Context czA;

    /**
     * czA holds the context passed to the constructor, so cA receives that context.
     */
    @Override
    public final void ao(Object listener) {
        ((cv) listener).cA(this.czA);
    }

    cy(Context context) {
        this.czA = context;
    }
}
