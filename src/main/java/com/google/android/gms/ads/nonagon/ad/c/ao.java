/*
 * One listener that takes ad lifecycle callbacks from five interfaces and forwards some of them to
 * the cKr tracker. Clicks, closes, loads, impressions and DK each reach it; the other callbacks do
 * nothing.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.ads.internal.reward.client.IRewardItem;

public final class ao implements com.google.android.gms.ads.internal.client.a, com.google.android.gms.ads.nonagon.ad.d.ap, com.google.android.gms.ads.nonagon.ad.d.b, com.google.android.gms.ads.nonagon.ad.d.f, com.google.android.gms.ads.nonagon.ad.d.j {
   private final com.google.android.gms.common.util.Clock cBs;
   /**
    * Public, so code that holds the listener can reach the same tracker it reports to.
    */
   public final com.google.android.gms.ads.internal.f.d cKr;

   public ao(com.google.android.gms.common.util.Clock clock, com.google.android.gms.ads.internal.f.d tracker) {
      this.cBs = clock;
      this.cKr = tracker;
   }

   @Override
   public final void onAdLeftApplication() {
   }

   @Override
   public final void onRewardedVideoStarted() {
   }

   @Override
   public final void onRewarded(IRewardItem reward, String token) {
   }

   @Override
   public final void onAdClicked() {
      this.cKr.Ab();
   }

   @Override
   public final void onAdClosed() {
      this.cKr.Ac();
   }

   @Override
   public final void onAdLoaded() {
      // Loading always reports true here.
      this.cKr.aY(true);
   }

   @Override
   public final void onAdImpression() {
      this.cKr.Aa();
   }

   @Override
   public final void onAdOpened() {
   }

   @Override
   public final void DJ() {
   }

   @Override
   public final void DK() {
      // The value is the clock's elapsedRealtime, the milliseconds since boot. Because it is
      // monotonic, changes to the wall clock do not move it.
      this.cKr.ae(this.cBs.elapsedRealtime());
   }

   @Override
   public final void onRewardedVideoCompleted() {
   }
}
