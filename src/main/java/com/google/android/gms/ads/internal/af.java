/*
 * Runnable that hands a content ad to the cKy listener, then passes its wrapped native ad engine
 * to zzb; with no listener it does nothing.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.formats.zzi;
import com.google.android.gms.ads.internal.util.bd;

final class af implements Runnable {
  private final zzba cJm;
  private final zzi cJr;

  af(zzba adManager, zzi contentAd) {
    this.cJm = adManager;
    this.cJr = contentAd;
  }

  @Override
  public void run() {
    try {
      if (this.cJm.zzbsw.cKy != null) {
        this.cJm.zzbsw.cKy.onContentAdLoaded(this.cJr);
        this.cJm.zzb(this.cJr.getWrappedNativeAdEngine());
      }
    } catch (RemoteException e) {
      // If the listener call throws, this log runs and zzb is skipped.
      bd.e("#007 Could not call remote method.", e);
    }
  }
}
