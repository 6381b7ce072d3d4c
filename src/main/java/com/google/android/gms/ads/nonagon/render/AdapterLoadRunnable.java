/*
 * Wraps the first render stage as a runnable: when the task chain runs it on the scheduler, it
 * calls the owning loader's renderStep.initAdapter with the transaction, config and holder
 * captured at construction.
 */
package com.google.android.gms.ads.nonagon.render;

import android.os.RemoteException;

import com.google.android.gms.ads.nonagon.futures.TaskChainer;
import com.google.android.gms.ads.nonagon.transaction.AdTransaction;
import com.google.android.gms.ads.nonagon.transaction.MediationConfig;

final class AdapterLoadRunnable implements TaskChainer.ThrowingRunnable {
    private final MediationAdapterLoader renderer;
    private final AdTransaction requestInfo;
    private final MediationConfig transactionInfo;
    private final AdapterHolder adapterHolder;

    @Override
    public final void run() throws RemoteException {
        // A RemoteException from the adapter is not caught here, so it propagates to the caller of
        // run.
        this.renderer.renderStep.initAdapter(this.requestInfo, this.transactionInfo, this.adapterHolder);
    }

    AdapterLoadRunnable(MediationAdapterLoader mediationAdapterLoader, AdTransaction requestInfo, MediationConfig transactionInfo, AdapterHolder adapterHolder) {
        this.renderer = mediationAdapterLoader;
        this.requestInfo = requestInfo;
        this.transactionInfo = transactionInfo;
        this.adapterHolder = adapterHolder;
    }
}
