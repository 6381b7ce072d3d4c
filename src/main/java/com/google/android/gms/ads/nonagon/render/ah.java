/*
 * Rewarded renderer for mediation adapters. Method a initializes the adapter if needed and then
 * loads an ad. Method b builds an ad component for the transaction, links the adapter's listener
 * to the component's dispatchers, and returns the component's DY() value. When the adapter is not
 * initialized, a registers an aj on the listener and calls initialize, and aj later runs c on
 * zzfrc; otherwise c loads at once on the caller's thread. zzfrc is package-visible so that aj can
 * reach it.
 */
package com.google.android.gms.ads.nonagon.render;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapter;
import com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener;
import com.google.android.gms.ads.internal.util.bd;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.concurrent.Executor;

public final class ah implements at {
    final Executor zzfrc;
    private final Context zzso;
    private final com.google.android.gms.ads.nonagon.ad.f.e cQL;

    public ah(Context context, Executor executor, com.google.android.gms.ads.nonagon.ad.f.e adComponentBuilder) {
        this.zzso = context;
        this.zzfrc = executor;
        this.cQL = adComponentBuilder;
    }

    @Override
    public final void a(com.google.android.gms.ads.nonagon.transaction.g transactionData, com.google.android.gms.ads.nonagon.transaction.a adConfig, f adapterHolder) throws RemoteException {
        // The aj is registered before initialize is called, so it is already in place when the
        // adapter reports the result.
        if (!((IMediationAdapter) adapterHolder.cQs).isInitialized()) {
            ((zzz) adapterHolder.cQt).zza(new aj(this, transactionData, adConfig, adapterHolder));
            ((IMediationAdapter) adapterHolder.cQs).initialize(ObjectWrapper.wrap(this.zzso), transactionData.cUk.targeting.cSw, null, (IMediationRewardedVideoAdListener) adapterHolder.cQt, adConfig.cTS.toString());
            return;
        }
        c(transactionData, adConfig, adapterHolder);
    }

    static void c(com.google.android.gms.ads.nonagon.transaction.g transactionData, com.google.android.gms.ads.nonagon.transaction.a adConfig, f<IMediationAdapter, zzz> adapterHolder) {
        try {
            adapterHolder.cQs.loadAd(transactionData.cUk.targeting.cSw, adConfig.cTS.toString());
        } catch (Exception e) {
            String className = adapterHolder.adapterClassName;
            StringBuilder sb = new StringBuilder(String.valueOf(className).length() + 31);
            sb.append("Fail to load ad from adapter ");
            sb.append(className);
            bd.d(sb.toString(), e);
        }
    }

    @Override
    public final Object b(com.google.android.gms.ads.nonagon.transaction.g transactionData, com.google.android.gms.ads.nonagon.transaction.a adConfig, f adapterHolder) throws RemoteException, zzbr {
        com.google.android.gms.ads.nonagon.ad.f.c component = this.cQL.a(new com.google.android.gms.ads.nonagon.ad.c.c(transactionData, adConfig, adapterHolder.adapterClassName), new com.google.android.gms.ads.nonagon.ad.f.d(new ai(adapterHolder)));
        component.DF().b(new com.google.android.gms.ads.nonagon.ad.f.f((IMediationAdapter) adapterHolder.cQs), this.zzfrc);
        com.google.android.gms.ads.nonagon.ad.d.h rewardedDispatcher = component.DG();
        com.google.android.gms.ads.nonagon.ad.d.a clientEventEmitter = component.DH();
        com.google.android.gms.ads.nonagon.ad.d.l adOverlayListener = component.DZ();
        com.google.android.gms.ads.nonagon.ad.d.x gmsgDispatcher = component.Eb();
        ((zzz) adapterHolder.cQt).zza(new al(this, adOverlayListener, clientEventEmitter, rewardedDispatcher, gmsgDispatcher));
        return component.DY();
    }
}
