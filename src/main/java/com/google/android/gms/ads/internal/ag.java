/*
 * Runnable that finds the listener registered in cKC under the given template ID and passes it the
 * result's czU value, cast to zzk.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.appstate.b;
import com.google.android.gms.ads.internal.formats.zzk;
import com.google.android.gms.ads.internal.util.bd;

final class ag implements Runnable {
  private final zzba cJm;
  private final String cJs;
  private final b cJt;

  ag(zzba adManager, String templateId, b templateResult) {
    this.cJm = adManager;
    this.cJs = templateId;
    this.cJt = templateResult;
  }

  @Override
  public void run() {
    try {
      // Only a RemoteException from this delivery is caught, and it is logged.
      this.cJm.zzbsw.cKC.get(this.cJs).onCustomTemplateAdLoaded((zzk) this.cJt.czU);
    } catch (RemoteException e) {
      bd.e("#007 Could not call remote method.", e);
    }
  }
}
