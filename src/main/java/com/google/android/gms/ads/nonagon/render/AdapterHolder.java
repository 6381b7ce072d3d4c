/*
 * Groups a created adapter, the listener attached to it and the class name it came from in final
 * fields, so each render stage receives the same trio.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.nonagon.ad.d.AdLoadListenerRegistrar;

public final class AdapterHolder<AdapterT, ListenerT extends AdLoadListenerRegistrar> {
    public final AdapterT adapter;
    public final ListenerT listener;
    public final String adapterClassName;

    public AdapterHolder(AdapterT adapter, ListenerT listener, String adapterClassName) {
        this.adapter = adapter;
        this.listener = listener;
        this.adapterClassName = adapterClassName;
    }
}
