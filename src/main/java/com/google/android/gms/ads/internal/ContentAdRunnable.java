/*
 * A Runnable that delivers a loaded content ad to the listener held in the owner's cKy field. It
 * then hands the ad's wrapped native ad engine to owner.zzb.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.bd;

final class ContentAdRunnable implements Runnable {
    private final zzq owner;
    private final com.google.android.gms.ads.internal.formats.zzi contentAd;

    ContentAdRunnable(zzq owner, com.google.android.gms.ads.internal.formats.zzi contentAd) {
        this.owner = owner;
        this.contentAd = contentAd;
    }

    @Override
    public final void run() {
        try {
            // With no listener set, the ad is dropped and zzb is not called.
            if (this.owner.zzbsw.cKy != null) {
                this.owner.zzbsw.cKy.onContentAdLoaded(this.contentAd);
                this.owner.zzb(this.contentAd.getWrappedNativeAdEngine());
            }
        } catch (RemoteException e) {
            bd.e("#007 Could not call remote method.", e);
        }
    }
}
