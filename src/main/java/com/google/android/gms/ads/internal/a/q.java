/*
 * A ContentObserver that forwards every content change to its n's xG(), delivered on the given
 * Handler's thread.
 */
package com.google.android.gms.ads.internal.a;

import android.database.ContentObserver;
import android.os.Handler;

final class q extends ContentObserver {
    private final n ckq;

    public q(n tracker, Handler handler) {
        super(handler);
        this.ckq = tracker;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        this.ckq.xG();
    }
}
