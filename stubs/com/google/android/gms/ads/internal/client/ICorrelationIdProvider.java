// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the remote
// source of the correlation id that ties an app's ad requests together.
package com.google.android.gms.ads.internal.client;

public interface ICorrelationIdProvider extends android.os.IInterface {
    long getValue() throws android.os.RemoteException;
}
