// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): an adapter
// kept together with its listener and the class name it was loaded from.
package com.google.android.gms.ads.nonagon.render;

public class f<A, B> {
    public final A cQs;
    public final B cQt;
    public final java.lang.String adapterClassName;

    public f(A adapter, B listener, java.lang.String adapterClassName) {
        this.cQs = adapter;
        this.cQt = listener;
        this.adapterClassName = adapterClassName;
    }
}
