/*
 * An l that holds a formats.t only weakly. xD returns that t's zd() view, or null once the t is
 * collected, and xE reports the collection. xF copies the current t into an r, which keeps it
 * strongly.
 */
package com.google.android.gms.ads.internal.a;

import android.view.View;

import java.lang.ref.WeakReference;

public final class p implements l {
    private WeakReference<com.google.android.gms.ads.internal.formats.t> ckr;

    public p(com.google.android.gms.ads.internal.formats.t format) {
        this.ckr = new WeakReference<>(format);
    }

    @Override
    public final View xD() {
        com.google.android.gms.ads.internal.formats.t format = this.ckr.get();
        return format != null ? format.zd() : null;
    }

    @Override
    public final boolean xE() {
        return this.ckr.get() == null;
    }

    @Override
    public final l xF() {
        return new r(this.ckr.get());
    }
}
