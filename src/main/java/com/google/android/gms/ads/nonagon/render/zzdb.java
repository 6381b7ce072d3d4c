/*
 * Translates mediation adapter callbacks arriving through IMediationAdapterListener into calls on
 * the seven listeners and emitters given to the constructor. Click, impression, app-event and
 * overlay callbacks call a listener method directly, while left-application, loaded and video
 * callbacks hand a method reference or a cl/cm value to an emitter's a. Callbacks with no
 * counterpart, such as failure, reward, metadata and custom-click events, have empty bodies and
 * are dropped.
 */
package com.google.android.gms.ads.nonagon.render;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd;
import com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener;
import com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata;
import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.internal.rewarded.client.IRewardItem;
import com.google.android.gms.ads.nonagon.ad.d.cl;
import com.google.android.gms.ads.nonagon.ad.d.cm;
import com.google.android.gms.ads.nonagon.ad.d.z;

public class zzdb extends IMediationAdapterListener.zza {
  private final com.google.android.gms.ads.nonagon.ad.d.p zzgcc;
  private final com.google.android.gms.ads.nonagon.ad.d.h zzftt;
  private final com.google.android.gms.ads.nonagon.ad.d.a zzfwz;
  private final com.google.android.gms.ads.nonagon.ad.d.l zzfwa;
  private final com.google.android.gms.ads.nonagon.ad.d.e zzfwy;
  private final z zzgjw;
  private final com.google.android.gms.ads.nonagon.ad.d.i adLoadedEventEmitter;

  /**
   * Argument order differs from the field order: the first argument is the click listener and the
   * last is the video listener.
   */
  public zzdb(
      com.google.android.gms.ads.nonagon.ad.d.a clickListener,
      com.google.android.gms.ads.nonagon.ad.d.e impressionListener,
      com.google.android.gms.ads.nonagon.ad.d.h leftApplicationEmitter,
      com.google.android.gms.ads.nonagon.ad.d.i adLoadedEventEmitter,
      com.google.android.gms.ads.nonagon.ad.d.p appEventListener,
      com.google.android.gms.ads.nonagon.ad.d.l overlayListener,
      z videoListener) {
    this.zzfwz = clickListener;
    this.zzfwy = impressionListener;
    this.zzftt = leftApplicationEmitter;
    this.adLoadedEventEmitter = adLoadedEventEmitter;
    this.zzgcc = appEventListener;
    this.zzfwa = overlayListener;
    this.zzgjw = videoListener;
  }

  @Override
  public void onAdClicked() {
    this.zzfwz.onAdClicked();
  }

  @Override
  public void onAdClosed() {
    // Closing and opening the ad are reported as overlay events on zzfwa, so both go to one
    // listener.
    this.zzfwa.onAdOverlayClosed();
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {}

  @Override
  public void onAdLeftApplication() {
    // Unlike onAdClicked, this does not call a listener method itself; it passes
    // d.b::onAdLeftApplication to zzftt.a.
    this.zzftt.a(com.google.android.gms.ads.nonagon.ad.d.b::onAdLeftApplication);
  }

  @Override
  public void onAdOpened() {
    this.zzfwa.onAdOverlayOpened();
  }

  @Override
  public void onAppEvent(String encodedData, String data) {
    this.zzgcc.onAppEvent(encodedData, data);
  }

  @Override
  public void onAdLoaded() {
    this.adLoadedEventEmitter.a(com.google.android.gms.ads.nonagon.ad.d.j::onAdLoaded);
  }

  @Override
  public void onAdLoadedWithValues(IMediationResponseMetadata metadata) {}

  @Override
  public void onAdImpression() {
    this.zzfwy.onAdImpression();
  }

  @Override
  public void onAdMetadataChanged(Bundle bundle) throws RemoteException {}

  @Override
  public void onChargeableEvent(String gmsgId) {}

  @Override
  public void onCustomClick(INativeCustomTemplateAd ad, String templateId) {}

  @Override
  public void onRewarded(RewardItemParcel reward) {}

  @Override
  public void onUserEarnedReward(IRewardItem reward) throws RemoteException {}

  @Override
  public void onVideoCompleted() throws RemoteException {}

  @Override
  public void onVideoPause() {
    this.zzgjw.a(cm.cNA);
  }

  @Override
  public void onVideoStarted() {
    this.zzgjw.a(cl.cNA);
  }

  @Override
  public void onVideoEnd() {
    // Video end passes the public VideoLifecycleCallbacks::onVideoEnd reference, whereas pause and
    // start pass cm.cNA and cl.cNA.
    this.zzgjw.a(com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks::onVideoEnd);
  }

  @Override
  public void onAdFailedToShow(int errorCode) throws RemoteException {}
}
