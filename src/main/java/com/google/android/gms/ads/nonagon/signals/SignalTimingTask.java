/*
 * Logs how long a signal provider took, as the clock's current elapsed realtime minus a start time
 * given at construction.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.AdInternals;
import com.google.android.gms.ads.internal.util.DebugLogger;

final class SignalTimingTask implements Runnable {
    private final SignalProvider provider;
    private final long startTime;

    @Override
    public final void run() {
        SignalProvider signalProvider = this.provider;
        long startTime = this.startTime;
        String canonicalName = signalProvider.getClass().getCanonicalName();
        long elapsedRealtime = AdInternals.getClock().elapsedRealtime() - startTime;
        // String.valueOf turns a null canonical name, as returned for anonymous or local classes,
        // into the text null. The extra 40 characters size the builder for the fixed text and the
        // number.
        int length = String.valueOf(canonicalName).length();
        StringBuilder stringBuilder = new StringBuilder(length + 40);
        stringBuilder.append("Signal runtime : ");
        stringBuilder.append(canonicalName);
        stringBuilder.append(" = ");
        stringBuilder.append(elapsedRealtime);
        // Example: a start of 1000 and a current elapsed time of 1250 logs Signal runtime : name =
        // 250.
        DebugLogger.logDebug(stringBuilder.toString());
    }

    SignalTimingTask(SignalProvider signalProvider, long startTime) {
        this.provider = signalProvider;
        this.startTime = startTime;
    }
}
