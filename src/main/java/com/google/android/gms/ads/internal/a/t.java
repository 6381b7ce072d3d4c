/*
 * An l that holds both the view and the f.b request through weak references, so it does not keep
 * them alive. xE becomes true once either one is collected. xF copies the current referents,
 * possibly null, into an s that holds them strongly.
 */
package com.google.android.gms.ads.internal.a;

import android.view.View;

import java.lang.ref.WeakReference;

public final class t implements l {
    private final WeakReference<View> cku;
    private final WeakReference<com.google.android.gms.ads.internal.f.b> ckv;

    public t(View view, com.google.android.gms.ads.internal.f.b request) {
        this.cku = new WeakReference<>(view);
        this.ckv = new WeakReference<>(request);
    }

    @Override
    public final View xD() {
        return this.cku.get();
    }

    @Override
    public final boolean xE() {
        return this.cku.get() == null || this.ckv.get() == null;
    }

    @Override
    public final l xF() {
        return new s(this.cku.get(), this.ckv.get());
    }
}
