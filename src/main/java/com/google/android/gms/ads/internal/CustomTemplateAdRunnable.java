/*
 * A Runnable that picks the listener for the ad's template id from the owner's cKC lookup and
 * delivers the ad to it.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd;
import com.google.android.gms.ads.internal.util.bd;

final class CustomTemplateAdRunnable implements Runnable {
    private final zzq owner;
    private final INativeCustomTemplateAd templateAd;

    CustomTemplateAdRunnable(zzq owner, INativeCustomTemplateAd iNativeCustomTemplateAd) {
        this.owner = owner;
        this.templateAd = iNativeCustomTemplateAd;
    }

    @Override
    public final void run() {
        try {
            // The id is read on each run, not at construction. A RemoteException from reading the
            // id or from the listener call goes to bd.e instead of propagating.
            this.owner.zzbsw.cKC.get(this.templateAd.getCustomTemplateId()).onCustomTemplateAdLoaded(this.templateAd);
        } catch (RemoteException e) {
            bd.e("#007 Could not call remote method.", e);
        }
    }
}
