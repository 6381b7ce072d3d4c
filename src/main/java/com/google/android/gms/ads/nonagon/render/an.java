/*
 * Creates adapter holders for IRtbAdapter adapters: k asks the b creator for an adapter by class
 * name and pairs it with a fresh zzy and that name.
 */
package com.google.android.gms.ads.nonagon.render;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter;

import org.json.JSONObject;

public final class an implements s<IRtbAdapter, zzy> {
    private final b cQr;

    public an(b rtbCreator) {
        this.cQr = rtbCreator;
    }

    @Override
    public final f<IRtbAdapter, zzy> k(String adapterClassName, JSONObject json) throws RemoteException {
        IRtbAdapter adapter = this.cQr.createRtbAdapter(adapterClassName);
        // A null adapter from the creator yields null instead of a holder.
        if (adapter == null) {
            return null;
        }
        return new f<>(adapter, new zzy(), adapterClassName);
    }
}
