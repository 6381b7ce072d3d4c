// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.render;

public interface AdRenderer<A> {
    boolean canHandle(java.lang.Object p0, java.lang.Object p1);
    <R> R render(java.lang.Object p0, java.lang.Object p1);
}
