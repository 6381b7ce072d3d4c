/*
 * Runs on the provider's executor and wraps the owning provider's extras in a new
 * ExtraBundleSignal.
 */
package com.google.android.gms.ads.nonagon.signals;

import java.util.concurrent.Callable;

final class ExtraBundleSignalCallable implements Callable {
	private final ExtraBundleSignalProvider owner;

    ExtraBundleSignalCallable(ExtraBundleSignalProvider owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        // The extras may be null; ExtraBundleSignal then adds nothing.
        return new ExtraBundleSignal(this.owner.extras);
    }
}
