// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the two
// adapter-specific steps of a mediated render (initialize the adapter, then build the ad).
package com.google.android.gms.ads.nonagon.render;

public interface at {
    void a(com.google.android.gms.ads.nonagon.transaction.g transactionData, com.google.android.gms.ads.nonagon.transaction.a adConfig, f adapterHolder) throws android.os.RemoteException;

    java.lang.Object b(com.google.android.gms.ads.nonagon.transaction.g transactionData, com.google.android.gms.ads.nonagon.transaction.a adConfig, f adapterHolder) throws android.os.RemoteException, zzbr;
}
