/*
 * Sends ISignalCallback calls to a remote binder: each method fills a parcel from
 * obtainAndWriteInterfaceToken with its arguments and hands it to the inherited zza along with a
 * transaction code.
 */
package com.google.android.gms.ads.internal.signals;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzgc;

public final class zza extends zzgc implements ISignalCallback {

  zza(IBinder remote) {
    super(remote, "com.google.android.gms.ads.internal.signals.ISignalCallback");
  }

  @Override
  public final void onSignals(String adUnitId, String signal) throws RemoteException {
    Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
    obtainAndWriteInterfaceToken.writeString(adUnitId);
    obtainAndWriteInterfaceToken.writeString(signal);
    // Code 1 marks onSignals; the receiving side must read the two strings in this same order.
    zza(1, obtainAndWriteInterfaceToken);
  }

  @Override
  public final void onError(String error) throws RemoteException {
    Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
    obtainAndWriteInterfaceToken.writeString(error);
    // Code 2 marks onError, with the single error string.
    zza(2, obtainAndWriteInterfaceToken);
  }
}
