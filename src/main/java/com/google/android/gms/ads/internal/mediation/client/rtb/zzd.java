/*
 * Client-side proxy for IRewardedCallback, numbered like zzb: each call is packed into a Parcel
 * stamped with the descriptor and sent under its code.
 */
package com.google.android.gms.ads.internal.mediation.client.rtb;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzgc;

public final class zzd extends zzgc implements IRewardedCallback {
    zzd(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
    }

    /**
     * onLoad carries no arguments, only the interface token, and goes under code 2.
     */
    public final void onLoad() throws RemoteException {
        zza(2, obtainAndWriteInterfaceToken());
    }

    /**
     * Failure sends its message as a String under code 3.
     */
    public final void onFailToLoad(String str) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        obtainAndWriteInterfaceToken.writeString(str);
        zza(3, obtainAndWriteInterfaceToken);
    }
}
