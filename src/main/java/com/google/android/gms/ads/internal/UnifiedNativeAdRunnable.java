/*
 * A Runnable that delivers a loaded unified native ad to the listener held in the owner's cKz
 * field. It then hands the ad's wrapped native ad engine to owner.zzb.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.formats.zzn;
import com.google.android.gms.ads.internal.util.bd;

final class UnifiedNativeAdRunnable implements Runnable {
    private final zzq owner;
    private final zzn nativeAd;

    UnifiedNativeAdRunnable(zzq owner, zzn nativeAd) {
        this.owner = owner;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void run() {
        try {
            // With no listener set, the ad is dropped and zzb is not called.
            if (this.owner.zzbsw.cKz != null) {
                this.owner.zzbsw.cKz.onUnifiedNativeAdLoaded(this.nativeAd);
                this.owner.zzb(this.nativeAd.getWrappedNativeAdEngine());
            }
        } catch (RemoteException e) {
            bd.e("#007 Could not call remote method.", e);
        }
    }
}
