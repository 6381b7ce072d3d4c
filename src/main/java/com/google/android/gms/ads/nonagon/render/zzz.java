/*
 * Relays IMediationRewardedVideoAdListener callbacks to a delegate set through
 * zza(IMediationRewardedVideoAdListener), and also feeds two side listeners: a dj hears of load
 * success and failure, a ck of initialization success and failure. All methods synchronize on
 * this, so setters and callbacks are serialized, and an event that arrives while a listener is
 * null is dropped for that listener.
 */
package com.google.android.gms.ads.nonagon.render;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener;
import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.nonagon.ad.d.ck;
import com.google.android.gms.ads.nonagon.ad.d.di;
import com.google.android.gms.ads.nonagon.ad.d.dj;
import com.google.android.gms.dynamic.IObjectWrapper;

import javax.annotation.concurrent.GuardedBy;

public final class zzz
    extends IMediationRewardedVideoAdListener.zza
    implements di {
  /**
   * Receives each callback when non-null; set, or cleared with null, by
   * zza(IMediationRewardedVideoAdListener).
   */
  @GuardedBy("this")
  private IMediationRewardedVideoAdListener zzghs;

  @GuardedBy("this")
  private dj zzghr;

  /**
   * Set by zza(ck); only the two initialization callbacks reach it.
   */
  @GuardedBy("this")
  private ck zzght;

  @Override
  public final synchronized void onAdClicked(IObjectWrapper context) throws RemoteException {
    if (this.zzghs != null) {
      this.zzghs.onAdClicked(context);
    }
  }

  @Override
  public final synchronized void onAdClosed(IObjectWrapper context) throws RemoteException {
    if (this.zzghs != null) {
      this.zzghs.onAdClosed(context);
    }
  }

  @Override
  public final synchronized void onAdFailedToLoad(IObjectWrapper context, int errorCode) throws RemoteException {
    if (this.zzghs != null) {
      this.zzghs.onAdFailedToLoad(context, errorCode);
    }
    // The IObjectWrapper context goes only to zzghs; zzghr receives just the error code.
    if (this.zzghr != null) {
      this.zzghr.onAdFailedToLoad(errorCode);
    }
  }

  @Override
  public final synchronized void onAdLeftApplication(IObjectWrapper context) throws RemoteException {
    if (this.zzghs != null) {
      this.zzghs.onAdLeftApplication(context);
    }
  }

  public final synchronized void zza(IMediationRewardedVideoAdListener listener) {
    this.zzghs = listener;
  }

  @Override
  public final synchronized void onVideoCompleted(IObjectWrapper context) throws RemoteException {
    if (this.zzghs != null) {
      this.zzghs.onVideoCompleted(context);
    }
  }

  @Override
  public final synchronized void onAdOpened(IObjectWrapper context) throws RemoteException {
    if (this.zzghs != null) {
      this.zzghs.onAdOpened(context);
    }
  }

  @Override
  public final synchronized void onAdLoaded(IObjectWrapper context) throws RemoteException {
    if (this.zzghs != null) {
      this.zzghs.onAdLoaded(context);
    }
    if (this.zzghr != null) {
      // zzghr.onAdLoaded takes no arguments, so the context goes only to the delegate.
      this.zzghr.onAdLoaded();
    }
  }

  @Override
  public final synchronized void zza(dj listener) {
    this.zzghr = listener;
  }

  public final synchronized void zza(ck listener) {
    this.zzght = listener;
  }

  @Override
  public final synchronized void onAdMetadataChanged(Bundle bundle) throws RemoteException {
    if (this.zzghs != null) {
      this.zzghs.onAdMetadataChanged(bundle);
    }
  }

  @Override
  public final synchronized void onInitializationSucceeded(IObjectWrapper context) throws RemoteException {
    if (this.zzghs != null) {
      this.zzghs.onInitializationSucceeded(context);
    }
    if (this.zzght != null) {
      // Called after the delegate; a RemoteException from zzghs skips DX.
      this.zzght.DX();
    }
  }

  @Override
  public final synchronized void onInitializationFailed(IObjectWrapper context, int errorCode) throws RemoteException {
    if (this.zzghs != null) {
      this.zzghs.onInitializationFailed(context, errorCode);
    }
    if (this.zzght != null) {
      ck rewardListener = this.zzght;
      // The error code is handed to fo unchanged, after the delegate has been told.
      rewardListener.fo(errorCode);
    }
  }

  @Override
  public final synchronized void onVideoStarted(IObjectWrapper context) throws RemoteException {
    if (this.zzghs != null) {
      this.zzghs.onVideoStarted(context);
    }
  }

  @Override
  public final synchronized void onRewarded(IObjectWrapper context, RewardItemParcel parcel) throws RemoteException {
    // Reward events go only to zzghs; neither side listener hears of a reward or of video
    // progress.
    if (this.zzghs != null) {
      this.zzghs.onRewarded(context, parcel);
    }
  }
}
