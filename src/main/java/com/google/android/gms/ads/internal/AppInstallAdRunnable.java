/*
 * A Runnable that delivers a loaded app install ad to the listener held in the owner's cKx field.
 * It then hands the ad's wrapped native ad engine to owner.zzb.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.formats.zzg;
import com.google.android.gms.ads.internal.util.bd;

final class AppInstallAdRunnable implements Runnable {
    private final zzq owner;
    private final zzg appInstallAd;

    AppInstallAdRunnable(zzq owner, zzg appInstallAd) {
        this.owner = owner;
        this.appInstallAd = appInstallAd;
    }

    @Override
    public final void run() {
        try {
            // With no listener set, the ad is dropped and zzb is not called.
            if (this.owner.zzbsw.cKx != null) {
                this.owner.zzbsw.cKx.onAppInstallAdLoaded(this.appInstallAd);
                this.owner.zzb(this.appInstallAd.getWrappedNativeAdEngine());
            }
        } catch (RemoteException e) {
            bd.e("#007 Could not call remote method.", e);
        }
    }
}
