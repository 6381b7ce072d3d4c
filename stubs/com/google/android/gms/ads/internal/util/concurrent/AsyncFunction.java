// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util.concurrent;

public interface AsyncFunction<A, B> {
    com.google.android.gms.ads.internal.util.concurrent.ListenableFuture apply(java.lang.Object p0) throws java.lang.Exception;
    com.google.android.gms.ads.internal.util.concurrent.ListenableFuture createFuture(java.lang.Object p0) throws java.lang.Exception;
    com.google.android.gms.ads.internal.util.concurrent.ListenableFuture fallback(java.lang.Object p0);
}
