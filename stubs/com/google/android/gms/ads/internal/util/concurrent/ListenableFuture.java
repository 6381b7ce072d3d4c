// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): part of the
// small futures library the in-tree ad SDK code runs its steps with.
package com.google.android.gms.ads.internal.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** A future that runs listeners once it is done. */
public interface ListenableFuture<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
