/*
 * Shared, stateless callable that reads the gct value from the time helper each time it runs and
 * wraps it in a GctBundleSignal.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.AdServices;

import java.util.concurrent.Callable;

final class GctSignalCallable implements Callable {
	static final Callable instance = new GctSignalCallable();

    @Override
    public final Object call() {
        return new GctBundleSignal(AdServices.getTimeHelper().getGct());
    }

    /**
     * Private, so instance is the only object.
     */
    private GctSignalCallable() {}
}
