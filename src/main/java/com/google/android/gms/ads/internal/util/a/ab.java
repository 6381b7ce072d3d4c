/*
 * Thread-safe list of listeners that fire once: a queues each listener with its executor until AL
 * runs, and after that new listeners go straight to their executor.
 */
package com.google.android.gms.ads.internal.util.a;

import com.google.android.gms.internal.ads.da;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@da
final class ab {
    private final Object cBV = new Object();
    private final List<Runnable> cBW = new ArrayList();
    private boolean cBX = false;

    public ab() {}

    public final void a(Runnable listener, Executor executor) {
        synchronized (this.cBV) {
            if (this.cBX) {
                executor.execute(listener);
            } else {
                // queued until AL() runs the pending listeners
                this.cBW.add(() -> executor.execute(listener));
            }
        }
    }

    public final void AL() {
        List<Runnable> listenersCopy = new ArrayList();
        synchronized (this.cBV) {
            if (this.cBX) {
                return;
            }
            listenersCopy.addAll(this.cBW);
            this.cBW.clear();
            this.cBX = true;
        }
        // Runs outside the lock, so listener code never holds cBV; for example, two listeners
        // queued before AL run here in registration order, and one added afterwards is executed at
        // once by a.
        for (Runnable listener : listenersCopy) {
            listener.run();
        }
    }
}
