// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): loads an
// adapter by class name and pairs it with its listener.
package com.google.android.gms.ads.nonagon.render;

public interface s<A, B> {
    com.google.android.gms.ads.nonagon.render.f<A, B> k(java.lang.String adapterClassName, org.json.JSONObject json) throws android.os.RemoteException;
}
