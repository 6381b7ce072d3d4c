// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the remote
// interface of a reward (its type and amount).
package com.google.android.gms.ads.internal.rewarded.client;

public interface IRewardItem extends android.os.IInterface {
    String getType() throws android.os.RemoteException;

    int getAmount() throws android.os.RemoteException;

    /** The receiving side: a binder that is its own reward item. */
    abstract class zza extends android.os.Binder implements IRewardItem {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
