package com.google.android.gms.ads.nonagon.ad.d;

import android.content.Context;

public final class cw implements aw {
    private final Context czA = null;

    /**
     * czA is always null because the constructor drops its argument, so onPause receives null.
     */
    @Override
    public final void ao(Object listener) {
        ((cv) listener).onPause(this.czA);
    }

    public cw(Context context) {
    }
}
