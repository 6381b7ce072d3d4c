package com.google.android.gms.ads.internal.signals;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.ady;
import com.google.android.gms.internal.ads.zzex;

public abstract class zzc extends zzex implements zzb {

    public zzc() {
        super("com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            // Java evaluates arguments left to right, so the binder is read before the int,
            // matching the order the caller wrote them.
            ISignalGenerator signalGenerator = getSignalGenerator(
                    IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt());
            reply.writeNoException();
            ady.a(reply, signalGenerator);
            return true;
        }
        // Any code other than 1 is reported as unhandled.
        return false;
    }
}
