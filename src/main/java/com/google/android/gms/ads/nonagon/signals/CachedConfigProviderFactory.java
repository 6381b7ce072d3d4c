/*
 * Wraps the PlayStoreInfoProvider in a CachedProvider whose lifetime comes from a client flag
 * instead of a constant. A new wrapper with an empty cache is built on each get().
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.client.ClientFlags;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.ads.AdSettings;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

@SuppressWarnings("WeakerAccess")
public final class CachedConfigProviderFactory implements Factory {
  private final Provider<PlayStoreInfoProvider> settings;
  private final Provider<Clock> clock;

  public CachedConfigProviderFactory(
      Provider<PlayStoreInfoProvider> settings, Provider<Clock> clock) {
    this.settings = settings;
    this.clock = clock;
  }

  @Override
  public final Object get() {
    // The flag is read anew at every get(), so a changed cacheDuration value only affects wrappers
    // built afterwards; it is treated as milliseconds because CacheEntry adds it to
    // elapsedRealtime.
    return (CachedProvider)
        Preconditions.checkNotNull(
            new CachedProvider<>(
                settings.get(), ClientFlags.getFlagStore().getValue(AdSettings.cacheDuration).longValue(), clock.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
