/*
 * Relays IMediationAdapterListener callbacks to a delegate set through
 * zza(IMediationAdapterListener), and also reports load success and failure to a dj set through
 * zza(dj). Every method is synchronized on this, so swapping either listener never interleaves
 * with a callback in progress. Callbacks that arrive while the delegate is null are dropped, not
 * stored, so a delegate set late misses earlier events.
 */
package com.google.android.gms.ads.nonagon.render;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd;
import com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener;
import com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata;
import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.internal.rewarded.client.IRewardItem;
import com.google.android.gms.ads.nonagon.ad.d.di;
import com.google.android.gms.ads.nonagon.ad.d.dj;

import javax.annotation.concurrent.GuardedBy;

public final class zzy
    extends IMediationAdapterListener.zza
    implements di {
  /**
   * Receives each callback when non-null; replaced, or cleared with null, by
   * zza(IMediationAdapterListener).
   */
  @GuardedBy("this")
  private IMediationAdapterListener zzghq;

  /**
   * Only onAdLoaded and onAdFailedToLoad reach this listener; all other callbacks go to zzghq
   * alone.
   */
  @GuardedBy("this")
  private dj zzghr;

  @Override
  public final synchronized void onAdClicked() throws RemoteException {
    if (this.zzghq != null) {
      this.zzghq.onAdClicked();
    }
  }

  @Override
  public final synchronized void onAdClosed() throws RemoteException {
    if (this.zzghq != null) {
      this.zzghq.onAdClosed();
    }
  }

  @Override
  public final synchronized void onAdFailedToLoad(int errorCode) throws RemoteException {
    // zzghq is called first; if it throws RemoteException, the exception leaves the method and
    // zzghr is not told of the failure.
    if (this.zzghq != null) {
      this.zzghq.onAdFailedToLoad(errorCode);
    }
    if (this.zzghr != null) {
      this.zzghr.onAdFailedToLoad(errorCode);
    }
  }

  public final synchronized void zza(IMediationAdapterListener listener) {
    this.zzghq = listener;
  }

  @Override
  public final synchronized void onAdLeftApplication() throws RemoteException {
    if (this.zzghq != null) {
      this.zzghq.onAdLeftApplication();
    }
  }

  @Override
  public final synchronized void onAdOpened() throws RemoteException {
    if (this.zzghq != null) {
      this.zzghq.onAdOpened();
    }
  }

  @Override
  public final synchronized void onAdLoaded() throws RemoteException {
    // Same order as onAdFailedToLoad: the delegate first, then zzghr; a RemoteException from the
    // delegate skips zzghr.
    if (this.zzghq != null) {
      this.zzghq.onAdLoaded();
    }
    if (this.zzghr != null) {
      this.zzghr.onAdLoaded();
    }
  }

  @Override
  public final synchronized void onAdLoadedWithValues(IMediationResponseMetadata metadata) throws RemoteException {
    if (this.zzghq != null) {
      this.zzghq.onAdLoadedWithValues(metadata);
    }
  }

  @Override
  public final synchronized void onAdImpression() throws RemoteException {
    if (this.zzghq != null) {
      this.zzghq.onAdImpression();
    }
  }

  @Override
  public final synchronized void onAppEvent(String name, String info) throws RemoteException {
    if (this.zzghq != null) {
      this.zzghq.onAppEvent(name, info);
    }
  }

  @Override
  public final synchronized void onCustomClick(INativeCustomTemplateAd ad, String assetName) throws RemoteException {
    if (this.zzghq != null) {
      this.zzghq.onCustomClick(ad, assetName);
    }
  }

  @Override
  public final synchronized void onVideoEnd() throws RemoteException {
    if (this.zzghq != null) {
      this.zzghq.onVideoEnd();
    }
  }

  @Override
  public final synchronized void onChargeableEvent(String gmsgId) throws RemoteException {
    // Forwarded while holding the lock, like every callback here, so a slow delegate blocks the
    // setters and other callbacks until it returns.
    if (this.zzghq != null) {
      this.zzghq.onChargeableEvent(gmsgId);
    }
  }

  @Override
  public final synchronized void zza(dj listener) {
    this.zzghr = listener;
  }

  @Override
  public final synchronized void onVideoStarted() throws RemoteException {
    if (this.zzghq != null) {
      this.zzghq.onVideoStarted();
    }
  }

  @Override
  public final synchronized void onRewarded(RewardItemParcel reward) throws RemoteException {
    if (this.zzghq != null) {
      this.zzghq.onRewarded(reward);
    }
  }

  @Override
  public final synchronized void onVideoPause() throws RemoteException {
    if (this.zzghq != null) {
      this.zzghq.onVideoPause();
    }
  }

  @Override
  public final synchronized void onAdMetadataChanged(Bundle bundle) throws RemoteException {
    if (this.zzghq != null) {
      this.zzghq.onAdMetadataChanged(bundle);
    }
  }

  @Override
  public final synchronized void onVideoCompleted() throws RemoteException {
    if (this.zzghq != null) {
      this.zzghq.onVideoCompleted();
    }
  }

  @Override
  public final synchronized void onAdFailedToShow(int errorCode) throws RemoteException {
    // Show failures go only to zzghq; zzghr hears only of load outcomes.
    if (this.zzghq != null) {
      this.zzghq.onAdFailedToShow(errorCode);
    }
  }

  @Override
  public final synchronized void onUserEarnedReward(IRewardItem reward) throws RemoteException {
    if (this.zzghq != null) {
      this.zzghq.onUserEarnedReward(reward);
    }
  }
}
