// Stand-in for the ad service (a class of the in-tree ad SDK code that the first commit lacks):
// when a signal's future completes, logs how long its provider took.
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.util.DebugLogger;

final class SignalRuntimeListener implements Runnable {
    private final SignalProvider<?> provider;
    private final long startMillis;

    SignalRuntimeListener(SignalProvider<?> provider, long startMillis) {
        this.provider = provider;
        this.startMillis = startMillis;
    }

    @Override
    public final void run() {
        long runtime = AdServices.getClock().elapsedRealtime() - startMillis;
        DebugLogger.logDebug("Signal runtime: " + provider.getClass().getName() + " = " + runtime + " ms");
    }
}
