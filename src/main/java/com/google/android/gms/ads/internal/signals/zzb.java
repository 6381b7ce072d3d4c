// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the remote
// interface that the in-tree binder stub zzc answers (ISignalGeneratorCreator). It lives beside the
// in-tree files because it names their ISignalGenerator.
package com.google.android.gms.ads.internal.signals;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzb extends IInterface {
    ISignalGenerator getSignalGenerator(IObjectWrapper context, int version) throws RemoteException;
}
