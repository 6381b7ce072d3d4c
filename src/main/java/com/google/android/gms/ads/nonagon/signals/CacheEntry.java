/*
 * Holds one cached future together with the time it stops being valid, measured on the clock's
 * elapsed-realtime timeline.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.common.util.Clock;

/*package*/ final class CacheEntry<S extends BundleFiller> {
    public final ListenableFuture<S> value;
    /*package*/ final Clock clock;
    /*package*/ final long expiryMillis;

    public CacheEntry(ListenableFuture<S> value, long durationMillis, Clock clock) {
        this.value = value;
        this.clock = clock;
        // Expiry is fixed at construction: created at 1000 with a duration of 10000, it expires at
        // 11000.
        this.expiryMillis = clock.elapsedRealtime() + durationMillis;
    }
}
