package com.google.android.gms.ads.nonagon.ad.d;

import android.content.Context;

public final class cw implements aw {
    private final Context czA;

    /**
     * Passes the context given at construction to onPause.
     */
    @Override
    public final void ao(Object listener) {
        ((cv) listener).onPause(this.czA);
    }

    public cw(Context context) {
        this.czA = context;
    }
}
