/*
 * Client-side proxy for INativeCallback: each call writes its arguments into a Parcel stamped with
 * the interface descriptor and sends it through the inherited zza under a call code.
 */
package com.google.android.gms.ads.internal.mediation.client.rtb;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper;
import com.google.android.gms.internal.ads.zzgd;
import com.google.android.gms.internal.ads.zzgc;

public final class zzc extends zzgc implements INativeCallback {
    zzc(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }

    /**
     * Load success sends the IUnifiedNativeAdMapper under code 1, so the native receiver gets a
     * mapper object rather than the IObjectWrapper that the banner proxy sends.
     */
    public final void onLoad(IUnifiedNativeAdMapper iUnifiedNativeAdMapper) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        zzgd.zza(obtainAndWriteInterfaceToken, iUnifiedNativeAdMapper);
        zza(1, obtainAndWriteInterfaceToken);
    }

    /**
     * Failure uses code 2 with the message written as a String, matching the banner proxy's
     * numbering rather than the interstitial one.
     */
    public final void onFailToLoad(String str) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        obtainAndWriteInterfaceToken.writeString(str);
        zza(2, obtainAndWriteInterfaceToken);
    }
}
