package com.google.android.gms.ads.internal.rewarded.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ady;
import com.google.android.gms.internal.ads.zzew;

/**
 * Binder proxy that sends each call to the remote IRewardedAdSkuListener interface.
 */
public final class zzn extends zzew implements zzm {

  zzn(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdSkuListener");
  }

  @Override
  public final void zza(IRewardItem iRewardItem, String str) throws RemoteException {
    // Transaction code 1 and the write order (token, reward item, string) must match what the
    // remote stub reads.
    Parcel parcel = obtainAndWriteInterfaceToken();
    ady.a(parcel, iRewardItem);
    parcel.writeString(str);
    transactAndReadExceptionReturnVoid(1, parcel);
  }
}
