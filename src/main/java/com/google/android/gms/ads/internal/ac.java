/*
 * Runnable that delivers one native ad from a multi-ad load based on its type and on which
 * listeners zzbsw holds. The branches are checked in a fixed order, so a unified listener takes
 * precedence over the content or app install listener. Each branch sets zzbsu and registers the
 * ad's wrapped engine through zzb.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.formats.v;
import com.google.android.gms.ads.internal.formats.zzg;
import com.google.android.gms.ads.internal.formats.zzi;
import com.google.android.gms.ads.internal.formats.zzn;
import com.google.android.gms.ads.internal.util.bd;

import java.util.List;

/** Hands a loaded native ad to the first matching registered listener. */
final class ac implements Runnable {

  private final zzba cJm;
  private final v cJn;
  private final int cJj;
  private final List cJo;

  ac(zzba adManager, v nativeAd, int adIndex, List ads) {
    this.cJm = adManager;
    this.cJn = nativeAd;
    this.cJj = adIndex;
    this.cJo = ads;
  }

  @Override
  public void run() {
    try {
      if (this.cJn instanceof zzi && this.cJm.zzbsw.cKz != null) {
        // zzbsu is true unless this is the last ad: with three ads, index 1 gives true and index 2
        // gives false.
        this.cJm.zzbsu = this.cJj != this.cJo.size() - 1;
        // The zzi ad is converted through a zzba static helper before the unified listener
        // receives it.
        zzn unifiedAd = zzba.access$3200(this.cJn);
        this.cJm.zzbsw.cKz.onUnifiedNativeAdLoaded(unifiedAd);
        this.cJm.zzb(unifiedAd.getWrappedNativeAdEngine());
      } else if (this.cJn instanceof zzi && this.cJm.zzbsw.cKy != null) {
        this.cJm.zzbsu = this.cJj != this.cJo.size() - 1;
        zzi contentAd = (zzi) this.cJn;
        this.cJm.zzbsw.cKy.onContentAdLoaded(contentAd);
        this.cJm.zzb(contentAd.getWrappedNativeAdEngine());
      } else if (this.cJn instanceof zzg && this.cJm.zzbsw.cKz != null) {
        this.cJm.zzbsu = this.cJj != this.cJo.size() - 1;
        zzn unifiedAd = zzba.access$3200(this.cJn);
        this.cJm.zzbsw.cKz.onUnifiedNativeAdLoaded(unifiedAd);
        this.cJm.zzb(unifiedAd.getWrappedNativeAdEngine());
      } else if (this.cJn instanceof zzg && this.cJm.zzbsw.cKx != null) {
        this.cJm.zzbsu = this.cJj != this.cJo.size() - 1;
        zzg installAd = (zzg) this.cJn;
        this.cJm.zzbsw.cKx.onAppInstallAdLoaded(installAd);
        this.cJm.zzb(installAd.getWrappedNativeAdEngine());
      } else {
        // No registered listener fits this ad's type, so zzh gets code 3 and the same more-ads
        // flag.
        this.cJm.zzh(3, this.cJj != this.cJo.size() - 1);
      }
    } catch (RemoteException e) {
      // Only RemoteException is caught, and it is logged, so a failed listener call also skips the
      // zzb registration.
      bd.e("#007 Could not call remote method.", e);
    }
  }
}
