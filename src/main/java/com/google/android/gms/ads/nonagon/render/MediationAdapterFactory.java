/*
 * Creates a mediation adapter by class name through AdRenderer2 and pairs it with a new
 * SynchronizedMediationAdapterListener in an AdapterHolder.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapter;

import org.json.JSONObject;

public final class MediationAdapterFactory implements RenderedAdapterLoader<IMediationAdapter, SynchronizedMediationAdapterListener> {
    private final AdRenderer2 adapterLoader;

    public MediationAdapterFactory(AdRenderer2 adapterLoader) {
        this.adapterLoader = adapterLoader;
    }

    @Override
    public final AdapterHolder<IMediationAdapter, SynchronizedMediationAdapterListener> loadAdapter(String adapterClassName, JSONObject data) throws Throwable {
        IMediationAdapter adapter = this.adapterLoader.createAdapter(adapterClassName, data);
        // A null adapter gives a null holder rather than an exception, which
        // MediationAdapterLoader treats as a load failure without trying further class names.
        return adapter == null ? null : new AdapterHolder<>(adapter, new SynchronizedMediationAdapterListener(), adapterClassName);
    }
}
