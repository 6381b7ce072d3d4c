/*
 * A Runnable that calls the owner's zzd with zzbsw.cKp, read at run time rather than at
 * construction.
 */
package com.google.android.gms.ads.internal;

final class ReloadRunnable implements Runnable {
    private final zzw owner;

    ReloadRunnable(zzw owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.zzd(this.owner.zzbsw.cKp);
    }
}
