/*
 * Receiving side of ISignalGeneratorCreator: zza decodes transaction 1, calls the subclass's
 * getSignalGenerator and writes the result into the reply; any other code returns false.
 */
package com.google.android.gms.ads.internal.signals;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzgd;
import com.google.android.gms.internal.ads.zzge;

public abstract class zzc extends zzge implements zzb {

    public zzc() {
        super("com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            ISignalGenerator signalGenerator = getSignalGenerator(
                    IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt());
            reply.writeNoException();
            zzgd.zza(reply, signalGenerator);
            return true;
        }
        return false;
    }
}
