/*
 * Calls ff(3) on its n for any broadcast it receives, without reading the intent.
 */
package com.google.android.gms.ads.internal.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class o extends BroadcastReceiver {
    private final n ckq;

    o(n tracker) {
        this.ckq = tracker;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.ckq.ff(3);
    }
}
