/*
 * Shows a loaded RTB rewarded ad by calling the adapter's showRewardedAd when the overlay asks;
 * neither the isVisible flag nor the context is used, and a RemoteException is only logged.
 */
package com.google.android.gms.ads.nonagon.render;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter;
import com.google.android.gms.ads.internal.util.DebugLogger;
import com.google.android.gms.ads.nonagon.ad.factory.AdOverlayCallback;

final class RtbRewardedShowListener implements AdOverlayCallback {

  /**
   * Holder whose adapter is cast to IRtbAdapter each time show runs.
   */
  private final AdapterHolder adapterHolder;

  RtbRewardedShowListener(AdapterHolder adapterHolder) {
    this.adapterHolder = adapterHolder;
  }

  @Override
  public final void show(boolean isVisible, Context context) {
    AdapterHolder adapterHolder = this.adapterHolder;
    try {
      ((IRtbAdapter) adapterHolder.adapter).showRewardedAd();
    } catch (RemoteException e) {
      DebugLogger.d("Can't show rewarded video.", e);
    }
  }
}
