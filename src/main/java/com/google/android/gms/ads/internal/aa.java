/*
 * Runnable that forwards a loaded instream ad to the ad manager's cKA listener, logging any
 * RemoteException from that remote call rather than letting it escape the posting thread.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.formats.zze;
import com.google.android.gms.ads.internal.util.bd;

final class aa implements Runnable {

  private final zzba cJg;
  private final zze cJi;

  aa(zzba adManager, zze loadedAd) {
    this.cJg = adManager;
    this.cJi = loadedAd;
  }

  @Override
  public void run() {
    zzba adManager = this.cJg;
    zze loadedAd = this.cJi;
    try {
      // The listener is read when the task runs, so a cleared listener just skips delivery.
      if (adManager.zzbsw.cKA != null) {
        adManager.zzbsw.cKA.onInstreamAdLoaded(loadedAd);
      }
    } catch (RemoteException e) {
      bd.e("#007 Could not call remote method.", e);
    }
  }

}
