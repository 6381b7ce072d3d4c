/*
 * Defines the two adapter-facing steps of a mediated render: initAdapter readies the adapter, and
 * createAd later turns that same loaded adapter into the ad object.
 */
package com.google.android.gms.ads.nonagon.render;

import android.os.RemoteException;

import com.google.android.gms.ads.nonagon.ad.d.AdLoadListenerRegistrar;
import com.google.android.gms.ads.nonagon.transaction.AdTransaction;
import com.google.android.gms.ads.nonagon.transaction.MediationConfig;

public interface AdRenderStep<AdT, AdapterT, ListenerT extends AdLoadListenerRegistrar> {
    void initAdapter(AdTransaction transaction, MediationConfig config, AdapterHolder<AdapterT, ListenerT> adapterHolder) throws RemoteException;

    /**
     * In MediationAdapterLoader this runs only after the load-acknowledgement stage completes.
     */
    AdT createAd(AdTransaction transaction, MediationConfig config, AdapterHolder<AdapterT, ListenerT> adapterHolder) throws RemoteException, AdWrapException;
}
