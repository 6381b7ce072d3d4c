/*
 * Client-side proxy for IInterstitialCallback that packs each call into a Parcel stamped with the
 * interface descriptor and sends it under a call code.
 */
package com.google.android.gms.ads.internal.mediation.client.rtb;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzgc;

public final class zzb extends zzgc implements IInterstitialCallback {
    zzb(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
    }

    /**
     * Codes here start at 2, not 1 as in zza, so they must follow the interstitial receiver's
     * numbering, not the banner one.
     */
    public final void onLoad() throws RemoteException {
        zza(2, obtainAndWriteInterfaceToken());
    }

    /**
     * The failure message is the only argument, written as a String under code 3.
     */
    public final void onFailToLoad(String str) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        obtainAndWriteInterfaceToken.writeString(str);
        zza(3, obtainAndWriteInterfaceToken);
    }
}
