// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the remote
// interface of a signal generator, with the one call its in-tree implementation answers. It lives
// beside the in-tree files because it names their SignalConfigurationParcel.
package com.google.android.gms.ads.internal.signals;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ISignalGenerator extends IInterface {
    void generateSignals(IObjectWrapper context, SignalConfigurationParcel signalConfig, ISignalCallback callback) throws RemoteException;

    /** The receiving side: a binder that is its own generator. */
    abstract class Stub extends Binder implements ISignalGenerator {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
