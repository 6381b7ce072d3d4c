/*
 * Produces an internal.f.d by asking the object from the second provider to build one from a Clock
 * and the cUm field of the targeting. Instances are made only through the static factory a.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class an implements zq {
   private final aab<com.google.android.gms.common.util.Clock> cMq;
   private final aab<com.google.android.gms.ads.internal.f.o> cNf;
   private final aab<com.google.android.gms.ads.nonagon.transaction.h> cMQ;

   /**
    * The constructor is private, so the only way in is a(clock, core, targeting), which keeps the
    * same argument order.
    */
   private an(aab<com.google.android.gms.common.util.Clock> clockProvider, aab<com.google.android.gms.ads.internal.f.o> adsCoreProvider, aab<com.google.android.gms.ads.nonagon.transaction.h> targetingProvider) {
      this.cMq = clockProvider;
      this.cNf = adsCoreProvider;
      this.cMQ = targetingProvider;
   }

   public static an a(aab<com.google.android.gms.common.util.Clock> clockProvider, aab<com.google.android.gms.ads.internal.f.o> adsCoreProvider, aab<com.google.android.gms.ads.nonagon.transaction.h> targetingProvider) {
      return new an(clockProvider, adsCoreProvider, targetingProvider);
   }

   @Override
   public final Object get() {
      com.google.android.gms.common.util.Clock clock = this.cMq.get();
      // Reads the clock first, then the core object, then the targeting, and passes the clock and
      // targeting.cUm to a. The result is cast to internal.f.d and passed through zw.f.
      return (com.google.android.gms.ads.internal.f.d) zw.f(this.cNf.get().a(clock, this.cMQ.get().cUm), "Cannot return null from a non-@Nullable @Provides method");
   }
}
