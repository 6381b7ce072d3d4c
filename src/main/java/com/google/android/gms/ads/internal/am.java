/*
 * Forwards every touch on the view it listens to into the owner's zzbxw, when that is set, and
 * returns false so the event is never consumed.
 */
package com.google.android.gms.ads.internal;

import android.view.MotionEvent;
import android.view.View;

final class am implements View.OnTouchListener {
    private final zzbn cJA;

    am(zzbn owner) {
        this.cJA = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.cJA.zzbxw != null) {
            this.cJA.zzbxw.j(motionEvent);
        }
        return false;
    }
}
