// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): hands out
// the per-request trackers (d) that share one set of counters (k).
package com.google.android.gms.ads.internal.f;

import com.google.android.gms.common.util.Clock;

public class o {
    final Object lock = new Object();
    final k cBa = new k();
    private int sequence;

    public d a(Clock clock, String slotId) {
        synchronized (lock) {
            return new d(clock, this, String.valueOf(sequence++), slotId);
        }
    }

    // A tracker reports its change; the stand-in sends nothing on.
    void a(d tracker) {
    }
}
