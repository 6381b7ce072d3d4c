/*
 * Client-side proxy for IBannerCallback: each call packs its arguments into a Parcel stamped with
 * the descriptor given to super, then passes it to the inherited zza under a numeric call code.
 */
package com.google.android.gms.ads.internal.mediation.client.rtb;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzgd;
import com.google.android.gms.internal.ads.zzgc;

public final class zza extends zzgc implements IBannerCallback {
    zza(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
    }

    /**
     * onLoad sends the wrapped ad object under code 1, and the receiver must use the same number
     * for it.
     */
    public final void onLoad(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        zzgd.zza(obtainAndWriteInterfaceToken, iObjectWrapper);
        zza(1, obtainAndWriteInterfaceToken);
    }

    /**
     * Failure uses code 2, and the message goes as a plain String, which Parcel also accepts as
     * null.
     */
    public final void onFailToLoad(String str) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        obtainAndWriteInterfaceToken.writeString(str);
        zza(2, obtainAndWriteInterfaceToken);
    }
}
