// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): part of the
// small futures library the in-tree ad SDK code runs its steps with.
package com.google.android.gms.ads.internal.util.concurrent;

/** Told the outcome of a future. */
public interface FutureCallback<V> {
    void onSuccess(V result);

    void onFailure(Throwable t);
}
