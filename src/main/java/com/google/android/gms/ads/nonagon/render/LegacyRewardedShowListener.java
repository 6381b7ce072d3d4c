/*
 * Shows a loaded rewarded ad through its IMediationAdapter when the overlay asks: it first passes
 * the immersive flag, then asks the adapter to show using the given context as an Activity.
 */
package com.google.android.gms.ads.nonagon.render;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapter;
import com.google.android.gms.ads.internal.util.DebugLogger;
import com.google.android.gms.ads.nonagon.ad.factory.AdOverlayCallback;
import com.google.android.gms.dynamic.ObjectWrapper;

final class LegacyRewardedShowListener implements AdOverlayCallback {
  private final AdapterHolder adapterHolder;

  LegacyRewardedShowListener(AdapterHolder adapterHolder) {
    this.adapterHolder = adapterHolder;
  }

  @Override
  public final void show(boolean immersive, Context context) {
    AdapterHolder adapterHolder = this.adapterHolder;
    try {
      ((IMediationAdapter) adapterHolder.adapter).setImmersiveMode(immersive);
      // A context that is not an Activity reaches the adapter as a wrapped null instead of being
      // rejected.
      Activity activity = null;
      if (context instanceof Activity) {
        activity = (Activity) context;
      }
      ((IMediationAdapter) adapterHolder.adapter).showRewardedAd(ObjectWrapper.wrap(activity));
    } catch (RemoteException e) {
      // If setImmersiveMode throws, showRewardedAd is never called; either failure is only logged.
      DebugLogger.d("Cannot show rewarded .", e);
    }
  }
}
