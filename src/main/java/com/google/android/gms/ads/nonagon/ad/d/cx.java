package com.google.android.gms.ads.nonagon.ad.d;

import android.content.Context;

public final class cx implements aw {
    private final Context czA = null;

    /**
     * czA is always null because the constructor drops its argument, so cz receives null.
     */
    @Override
    public final void ao(Object listener) {
        ((cv) listener).cz(this.czA);
    }

    public cx(Context context) {
    }
}
