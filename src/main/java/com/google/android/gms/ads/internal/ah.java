/*
 * Runnable that delivers a custom template ad to the listener registered in cKC under the template
 * ID the ad itself reports.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd;
import com.google.android.gms.ads.internal.util.bd;

final class ah implements Runnable {
  private final zzba cJm;
  private final INativeCustomTemplateAd cJu;

  ah(zzba adManager, INativeCustomTemplateAd customTemplateAd) {
    this.cJm = adManager;
    this.cJu = customTemplateAd;
  }

  @Override
  public void run() {
    try {
      // Reading the ID is a remote call too, so a RemoteException here is logged and nothing is
      // delivered.
      String templateId = this.cJu.getCustomTemplateId();
      this.cJm.zzbsw.cKC.get(templateId).onCustomTemplateAdLoaded(this.cJu);
    } catch (RemoteException e) {
      bd.e("#007 Could not call remote method.", e);
    }
  }
}
