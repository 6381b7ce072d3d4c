/*
 * Binder-side reward item that gives remote callers a fixed type and amount through
 * IRewardItem.zza.
 */
package com.google.android.gms.ads.internal.rewarded.mediation.client;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.rewarded.client.IRewardItem;

import javax.annotation.Nullable;

public class RewardItemProxy extends IRewardItem.zza {
  private final String type;
  private final int amount;

  /**
   * A null item yields an empty type and an amount of 1 instead of failing.
   */
  public RewardItemProxy(@Nullable com.google.android.gms.ads.rewarded.a rewardItem) {
    this(rewardItem != null ? rewardItem.getType() : "",
        rewardItem != null ? rewardItem.getAmount() : 1);
  }

  public RewardItemProxy(String type, int amount) {
    this.type = type;
    this.amount = amount;
  }

  @Override
  public String getType() throws RemoteException {
    return this.type;
  }

  @Override
  public int getAmount() throws RemoteException {
    return this.amount;
  }
}
