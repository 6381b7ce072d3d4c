/*
 * Runnable that hands a loaded app install ad to the cKx listener, then passes its wrapped native
 * ad engine to zzb; with no listener it does nothing.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.formats.zzg;
import com.google.android.gms.ads.internal.util.bd;

final class ad implements Runnable {
  private final zzba cJm;
  private final zzg cJp;

  ad(zzba adManager, zzg appInstallAd) {
    this.cJm = adManager;
    this.cJp = appInstallAd;
  }

  @Override
  public void run() {
    try {
      if (this.cJm.zzbsw.cKx != null) {
        this.cJm.zzbsw.cKx.onAppInstallAdLoaded(this.cJp);
        this.cJm.zzb(this.cJp.getWrappedNativeAdEngine());
      }
    } catch (RemoteException e) {
      // If the listener call throws, this log runs and zzb is skipped.
      bd.e("#007 Could not call remote method.", e);
    }
  }
}
