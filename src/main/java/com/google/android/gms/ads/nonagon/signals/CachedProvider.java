/*
 * Memoizes a delegate's signal future for a fixed span: getSignals returns the stored future until
 * its CacheEntry expires, then asks the delegate again and stores the new entry. The future itself
 * is cached, so a pending or failed one is handed out until expiry.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.common.util.Clock;

import java.util.concurrent.atomic.AtomicReference;

public final class CachedProvider<S extends BundleFiller> implements SignalProvider<S> {
    private final Clock clock;
    private final SignalProvider<S> delegate;
    private final long cacheDurationMillis;

    /**
     * Starts empty, so the first getSignals call always reaches the delegate.
     */
    private final AtomicReference<CacheEntry<S>> cache = new AtomicReference<>();

    public CachedProvider(SignalProvider<S> delegate, long cacheDurationMillis, Clock clock) {
        this.clock = clock;
        this.delegate = delegate;
        this.cacheDurationMillis = cacheDurationMillis;
    }

    @Override
    public final ListenableFuture<S> getSignals() {
        CacheEntry<S> entry = this.cache.get();

        // Reuse the cached future until it expires.
        if (entry == null || entry.expiryMillis < entry.clock.elapsedRealtime()) {
            entry = new CacheEntry<>(this.delegate.getSignals(), this.cacheDurationMillis, this.clock);
            this.cache.set(entry);
        }

        return entry.value;
    }
}
