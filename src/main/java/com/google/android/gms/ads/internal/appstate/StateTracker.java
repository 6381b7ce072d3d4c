/*
 * Tracks state 1 (background), 2 (foreground) or 3 (paused). A pause lasts only as long as the erG
 * setting, and each check reverts an expired pause to 1 first.
 */
package com.google.android.gms.ads.internal.appstate;

import com.google.android.gms.ads.internal.aq;
import com.google.android.gms.ads.internal.client.am;
import com.google.android.gms.internal.ads.aut;

public final class StateTracker {
    private final Object mLock = new Object();
    volatile int state = 1;
    private volatile long stateChangeTime = 0;

    StateTracker() {
    }

    public final void compareAndSetState(int i, int i2) {
        expirePausedState();
        long currentTimeMillis = aq.CM().currentTimeMillis();
        synchronized (this.mLock) {
            // Moves only if the current state equals the expected one, and records the time only
            // when entering 3.
            if (this.state != i) {
                return;
            }
            this.state = i2;
            if (this.state == 3) {
                this.stateChangeTime = currentTimeMillis;
            }
        }
    }

    final void expirePausedState() {
        long currentTimeMillis = aq.CM().currentTimeMillis();
        synchronized (this.mLock) {
            // Example: paused at 10000 with a setting of 5000; at 15000 the condition holds, so
            // the state becomes background.
            if (this.state == 3 && this.stateChangeTime + am.yL().a(aut.erG).longValue() <= currentTimeMillis) {
                this.state = 1;
            }
        }
    }

    public final void setForeground(boolean z) {
        // Only 1→2 and 2→1 are attempted, so a live pause ignores this call.
        if (z) {
            compareAndSetState(1, 2);
        } else {
            compareAndSetState(2, 1);
        }
    }
}
