/*
 * A Runnable that, when run, wraps the stored c response in a new b and passes that b to
 * owner.zzb. Every other b constructor argument is null.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.appstate.b;
import com.google.android.gms.ads.internal.appstate.c;

final class AdResultRunnable implements Runnable {
    private final zzi owner;
    private final c adResponse;

    AdResultRunnable(zzi owner, c adResponse) {
        this.owner = owner;
        this.adResponse = adResponse;
    }

    @Override
    public final void run() {
        this.owner.zzb(new b(this.adResponse, null, null, null, null, null, null, null));
    }
}
