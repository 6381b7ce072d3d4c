// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.render;

public interface s<A, B> {
    com.google.android.gms.ads.nonagon.render.f k(java.lang.String p0, java.lang.Object p1) throws android.os.RemoteException;
}
