/*
 * Passes load success and load failure, with its error code unchanged, from the zzk callbacks to a
 * listener of type d; with a null listener both calls do nothing.
 */
package com.google.android.gms.ads.internal.rewarded.client;

import com.google.android.gms.internal.ads.da;

@da
public final class zzt extends zzk {
  private final com.google.android.gms.ads.rewarded.d zzebt;

  public zzt(com.google.android.gms.ads.rewarded.d listener){
    this.zzebt = listener;
  }

  @Override
  public final void onRewardedAdLoaded() {
    if (this.zzebt != null) {
      this.zzebt.onRewardedAdLoaded();
    }
  }

  @Override
  public final void onRewardedAdFailedToLoad(int i) {
    if (this.zzebt != null) {
      this.zzebt.onRewardedAdFailedToLoad(i);
    }
  }
}
