/*
 * Future callback that appends one "name.code.elapsed" entry to a LoadTimeRecorder when the
 * watched load ends, measuring elapsed realtime from the start time given at construction.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.internal.util.concurrent.FutureCallback;
import com.google.android.gms.ads.nonagon.load.NonagonLoadException;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

final class LoadTimingCallback implements FutureCallback {
    private final LoadTimeRecorder recorder;
    private final String adapterName;
    /**
     * Subtracted from the recorder clock's elapsedRealtime at completion, so it must come from
     * that same time base.
     */
    private final long startTime;

    LoadTimingCallback(LoadTimeRecorder recorder, String adapterName, long startTime) {
        this.recorder = recorder;
        this.adapterName = adapterName;
        this.startTime = startTime;
    }

    @Override
    public final void onSuccess(Object obj) {
        long elapsedRealtime = this.recorder.clock.elapsedRealtime();
        // Success always uses code 0; for example, adapter Foo started at 1000 and finishing at
        // 1250 records Foo.0.250.
        this.recorder.entries.add(new StringBuilder(String.valueOf(this.adapterName).length() + 33).append(this.adapterName).append(".").append(0).append(".").append(elapsedRealtime - this.startTime).toString());
    }

    @Override
    public final void onFailure(Throwable th) {
        // Records the failure kind as a result code alongside the elapsed time.
        int i = 4;
        long elapsedRealtime = this.recorder.clock.elapsedRealtime();
        if (th instanceof TimeoutException) {
            i = 2;
        } else if (th instanceof AdapterLoadException) {
            i = 3;
        } else if (!(th instanceof CancellationException)) {
            // Codes: timeout 2, AdapterLoadException 3, cancellation keeps 4, a
            // NonagonLoadException with errorCode 3 gives 1, and anything else gives 6.
            i = th instanceof NonagonLoadException ? ((NonagonLoadException) th).errorCode == 3 ? 1 : 6 : 6;
        }
        this.recorder.entries.add(new StringBuilder(String.valueOf(this.adapterName).length() + 33).append(this.adapterName).append(".").append(i).append(".").append(elapsedRealtime - this.startTime).toString());
    }
}
