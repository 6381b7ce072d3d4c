// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.rewarded.client;

public abstract class IRewardItem {
    public <R> R getAmount() {
        return null;
    }
    public <R> R getType() {
        return null;
    }

    public static abstract class zza {
        public int getAmount() throws android.os.RemoteException{
            return 0;
        }
        public java.lang.String getType() throws android.os.RemoteException{
            return null;
        }
    }
}
