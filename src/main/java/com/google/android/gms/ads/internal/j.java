/*
 * Runnable that, while holding the owner's mLock, calls zzd with the stored request when zzkm()
 * returns true, and otherwise calls zzb with that request and 1.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.client.AdRequestParcel;

final class j
implements Runnable {
    private final AdRequestParcel request;
    private final zzag owner;

    j(zzag owner, AdRequestParcel request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        synchronized (this.owner.mLock) {
            if (this.owner.zzkm()) {
                this.owner.zzd(this.request);
            } else {
                this.owner.zzb(this.request, 1);
            }
        }
    }
}
