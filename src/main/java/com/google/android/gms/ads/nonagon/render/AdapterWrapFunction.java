/*
 * Wraps the final render stage as a function that calls the owning loader's renderStep.createAd
 * with the captured transaction, config and holder, and returns the ad it builds.
 */
package com.google.android.gms.ads.nonagon.render;

import android.os.RemoteException;

import com.google.android.gms.ads.nonagon.futures.TaskChainer;
import com.google.android.gms.ads.nonagon.transaction.AdTransaction;
import com.google.android.gms.ads.nonagon.transaction.MediationConfig;

final class AdapterWrapFunction implements TaskChainer.ThrowingFunction {
    private final MediationAdapterLoader renderer;
    private final AdTransaction requestInfo;
    private final MediationConfig transactionInfo;
    private final AdapterHolder adapterHolder;

    @Override
    public final Object apply(Object obj) throws RemoteException, AdWrapException {
        return this.renderer.renderStep.createAd(this.requestInfo, this.transactionInfo, this.adapterHolder);
    }

    AdapterWrapFunction(MediationAdapterLoader mediationAdapterLoader, AdTransaction requestInfo, MediationConfig transactionInfo, AdapterHolder adapterHolder) {
        this.renderer = mediationAdapterLoader;
        this.requestInfo = requestInfo;
        this.transactionInfo = transactionInfo;
        this.adapterHolder = adapterHolder;
    }
}
