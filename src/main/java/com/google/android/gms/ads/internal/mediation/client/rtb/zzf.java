/*
 * Client-side proxy for ISignalsCallback that reports the outcome of collectSignals back across
 * processes as a single String.
 */
package com.google.android.gms.ads.internal.mediation.client.rtb;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzgc;

public final class zzf extends zzgc implements ISignalsCallback {
    zzf(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.ISignalsCallback");
    }

    /**
     * Success sends the signals string under code 1.
     */
    public final void onComplete(String str) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        obtainAndWriteInterfaceToken.writeString(str);
        zza(1, obtainAndWriteInterfaceToken);
    }

    /**
     * Failure sends its message under code 2. Both calls have the same one-String shape, so only
     * the code tells the receiver which outcome arrived.
     */
    public final void onFailure(String str) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        obtainAndWriteInterfaceToken.writeString(str);
        zza(2, obtainAndWriteInterfaceToken);
    }
}
