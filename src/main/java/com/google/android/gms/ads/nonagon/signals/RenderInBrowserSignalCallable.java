/*
 * Runs on the provider's executor and wraps the owning provider's settings in a new
 * RenderInBrowserSignal.
 */
package com.google.android.gms.ads.nonagon.signals;

import java.util.concurrent.Callable;

final class RenderInBrowserSignalCallable implements Callable {
	private final RenderInBrowserSignalProvider owner;

    RenderInBrowserSignalCallable(RenderInBrowserSignalProvider owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        // The settings may be null; the signal then writes nothing.
        return new RenderInBrowserSignal(this.owner.settings);
    }
}
