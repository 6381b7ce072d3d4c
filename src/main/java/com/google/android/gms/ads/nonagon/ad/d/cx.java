package com.google.android.gms.ads.nonagon.ad.d;

import android.content.Context;

public final class cx implements aw {
    private final Context czA;

    /**
     * czA holds the context passed to the constructor, which cz receives.
     */
    @Override
    public final void ao(Object listener) {
        ((cv) listener).cz(this.czA);
    }

    public cx(Context context) {
        this.czA = context;
    }
}
