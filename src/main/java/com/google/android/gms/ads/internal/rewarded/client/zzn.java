/*
 * Binder client proxy that passes a reward item and a string to the remote IRewardedAdSkuListener
 * object. The parcel gets the interface token, then the item through zzgd.zza, then the string,
 * and is sent as call code 1. The remote side reads the values in that same order.
 */
package com.google.android.gms.ads.internal.rewarded.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzgd;
import com.google.android.gms.internal.ads.zzgc;

public final class zzn extends zzgc implements zzm {

  zzn(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdSkuListener");
  }

  @Override
  public final void zza(IRewardItem iRewardItem, String str) throws RemoteException {
    Parcel parcel = obtainAndWriteInterfaceToken();
    zzgd.zza(parcel, iRewardItem);
    parcel.writeString(str);
    zza(1, parcel);
  }
}
