/*
 * Callbacks through which TaskChainer reports a ChainFuture's lifecycle: its dependencies at
 * toFuture, its start when the parent completes, then success or failure.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.nonagon.futures.TaskChainer.ChainFuture;

import java.util.List;

public interface ChainListener {
    void onCreated(ChainFuture<?> chainFuture);

    void onDependenciesReady(ChainFuture<?> chainFuture, List<ChainFuture<?>> dependencies);

    void onFailure(ChainFuture<?> chainFuture, Throwable failure);

    void onSuccess(ChainFuture<?> chainFuture);
}
