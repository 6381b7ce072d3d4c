/*
 * An l that holds its view and f.b request strongly. xD returns the view, and xE is true when
 * either was null at construction. xF returns this same instance.
 */
package com.google.android.gms.ads.internal.a;

import android.view.View;

public final class s implements l {
    private final com.google.android.gms.ads.internal.f.b ckt;
    private final View mView;

    public s(View view, com.google.android.gms.ads.internal.f.b request) {
        this.mView = view;
        this.ckt = request;
    }

    @Override
    public final View xD() {
        return this.mView;
    }

    @Override
    public final boolean xE() {
        return this.ckt == null || this.mView == null;
    }

    @Override
    public final l xF() {
        return this;
    }
}
