/*
 * Wraps the transaction request in a TargetingBundle and returns it as an already-completed
 * future, so this signal never waits on other work. Each getSignals call builds a new
 * TargetingBundle.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.transaction.TransactionRequest;

public final class TargetingBundleProvider
    implements SignalProvider<TargetingBundle> {

    private final TransactionRequest targeting;

    public TargetingBundleProvider(TransactionRequest targeting) {
        this.targeting = targeting;
    }

    @Override
    public final ListenableFuture<TargetingBundle> getSignals() {
        return FutureUtils.immediateFuture(new TargetingBundle(this.targeting));
    }
}
