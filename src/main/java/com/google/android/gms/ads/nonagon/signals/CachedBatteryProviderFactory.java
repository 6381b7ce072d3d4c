/*
 * Wraps the battery signal provider in a CachedProvider with a fixed ten-second lifetime. Each
 * get() makes a new CachedProvider with an empty cache, so reuse only happens across calls on one
 * returned instance.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

@SuppressWarnings("WeakerAccess")
public final class CachedBatteryProviderFactory implements Factory {
  private final Provider<BatterySignalProvider> batterySignalProvider;
  private final Provider<Clock> clock;

  public CachedBatteryProviderFactory(
      Provider<BatterySignalProvider> batterySignalProvider, Provider<Clock> clock) {
    this.batterySignalProvider = batterySignalProvider;
    this.clock = clock;
  }

  @Override
  public final Object get() {
    // Milliseconds, added to Clock.elapsedRealtime when a CacheEntry is made.
    final long cacheDuration = 10000L;
    return (CachedProvider<BatterySignal>)
        Preconditions.checkNotNull(
            new CachedProvider<BatterySignal>(
                    batterySignalProvider.get(), cacheDuration, clock.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
