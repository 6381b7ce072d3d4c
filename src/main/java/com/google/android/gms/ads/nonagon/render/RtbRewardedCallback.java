/*
 * Relays an IRtbAdapter's rewarded load outcome to the holder's listener: success becomes
 * onAdLoaded, and any failure becomes onAdFailedToLoad with code 0, dropping the message.
 */
package com.google.android.gms.ads.nonagon.render;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback;
import com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter;

final class RtbRewardedCallback extends IRewardedCallback.Stub {

  private AdapterHolder<IRtbAdapter, SynchronizedMediationAdapterListener> adapterHolder;

  /**
   * The renderer argument is not stored; only the holder is kept.
   */
  RtbRewardedCallback(
      RtbRewardedAdRenderer rtbRewardedAdRenderer,
      AdapterHolder adapterHolder) {
    this.adapterHolder = adapterHolder;
  }

  @Override
  public void onLoad() throws RemoteException {
    adapterHolder.listener.onAdLoaded();
  }

  @Override
  public void onFailToLoad(String message) throws RemoteException {
    adapterHolder.listener.onAdFailedToLoad(0);
  }
}
