/*
 * Contract for a source that produces its BundleFiller asynchronously as a future.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

public interface SignalProvider<S extends BundleFiller> {
    ListenableFuture<S> getSignals();
}
