/*
 * Each get() builds a new ao from the Clock and tracker providers, so separate calls give separate
 * listeners that may still share one tracker.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

public final class ap implements zq {
   private final aab<com.google.android.gms.common.util.Clock> cMq;
   private final aab<com.google.android.gms.ads.internal.f.d> cNg;

   /**
    * The constructor is private, so instances come only from a(clock, tracker), which takes its
    * arguments in the same order.
    */
   private ap(aab<com.google.android.gms.common.util.Clock> clockProvider, aab<com.google.android.gms.ads.internal.f.d> trackerProvider) {
      this.cMq = clockProvider;
      this.cNg = trackerProvider;
   }

   public static ap a(aab<com.google.android.gms.common.util.Clock> clockProvider, aab<com.google.android.gms.ads.internal.f.d> trackerProvider) {
      return new ap(clockProvider, trackerProvider);
   }

   @Override
   public final Object get() {
      ao listener = new ao(this.cMq.get(), this.cNg.get());
      return listener;
   }
}
