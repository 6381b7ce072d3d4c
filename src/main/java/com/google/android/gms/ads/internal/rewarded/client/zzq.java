/*
 * Adapts the zzf rewarded callbacks to a listener of type c. Only onUserEarnedReward is passed on,
 * with the item wrapped in b, and only when the listener is non-null; opened, closed and
 * failed-to-show events are dropped.
 */
package com.google.android.gms.ads.internal.rewarded.client;

import com.google.android.gms.internal.ads.da;

@da
public final class zzq extends zzf {
  private final com.google.android.gms.ads.rewarded.c zzebs;

  public zzq(com.google.android.gms.ads.rewarded.c listener) {
    this.zzebs = listener;
  }

  @Override
  public final void onRewardedAdOpened() {

  }

  @Override
  public final void onRewardedAdClosed() {

  }

  @Override
  public final void onUserEarnedReward(IRewardItem iRewardItem) {
    if (this.zzebs != null) {
      this.zzebs.onUserEarnedReward(new b(iRewardItem));
    }
  }

  @Override
  public final void onRewardedAdFailedToShow(int i) {

  }
}
