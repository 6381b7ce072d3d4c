/*
 * Runnable that calls the owner's zzb with the stored request and load type while holding the
 * owner's mLock, so the call cannot interleave with other code locked on that object.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.client.AdRequestParcel;

final class k 
implements Runnable {
    private final int loadType;
    private final AdRequestParcel request;
    private final zzag owner;

    k(zzag owner, AdRequestParcel request, int loadType) {
        this.owner = owner;
        this.request = request;
        this.loadType = loadType;
    }

    @Override
    public final void run() {
        synchronized (this.owner.mLock) {
            this.owner.zzb(this.request, this.loadType);
        }
    }
}
