/*
 * Creates a new Timer bound to the current Clock on each get() call, wrapped in the same not-null
 * check the other factories here use.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;
import com.google.android.gms.internal.ads.Timer;

public final class TimerFactory implements Factory {
  private final Provider<Clock> clock;

  public TimerFactory(Provider<Clock> clock) {
    this.clock = clock;
  }

  @Override
  public final Object get() {
    // The check only throws, with this message, if the value is null.
    return (Timer)
        Preconditions.checkNotNull(
            new Timer(clock.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
