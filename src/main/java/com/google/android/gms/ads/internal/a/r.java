package com.google.android.gms.ads.internal.a;

import android.view.View;

public final class r implements l {
    private com.google.android.gms.ads.internal.formats.t cks;

    public r(com.google.android.gms.ads.internal.formats.t format) {
        this.cks = format;
    }

    @Override
    public final View xD() {
        return this.cks != null ? this.cks.zd() : null;
    }

    @Override
    public final boolean xE() {
        return this.cks == null;
    }

    @Override
    public final l xF() {
        return this;
    }
}
