/*
 * Runnable that hands a unified native ad to the cKz listener, then passes its wrapped native ad
 * engine to zzb; with no listener it does nothing.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.formats.zzn;
import com.google.android.gms.ads.internal.util.bd;

final class ae implements Runnable {
  private final zzba cJm;
  private final zzn cJq;

  ae(zzba adManager, zzn unifiedNativeAd) {
    this.cJm = adManager;
    this.cJq = unifiedNativeAd;
  }

  @Override
  public void run() {
    try {
      if (this.cJm.zzbsw.cKz != null) {
        this.cJm.zzbsw.cKz.onUnifiedNativeAdLoaded(this.cJq);
        this.cJm.zzb(this.cJq.getWrappedNativeAdEngine());
      }
    } catch (RemoteException e) {
      // If the listener call throws, this log runs and zzb is skipped.
      bd.e("#007 Could not call remote method.", e);
    }
  }
}
