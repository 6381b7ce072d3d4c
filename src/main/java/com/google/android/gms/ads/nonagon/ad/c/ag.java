/*
 * Each get() builds a new af around the emitter from the provider, so separate calls never share a
 * close flag.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

public final class ag implements zq {
   private final aab<com.google.android.gms.ads.nonagon.ad.d.h> cNc;

   public ag(aab<com.google.android.gms.ads.nonagon.ad.d.h> listenerProvider) {
      this.cNc = listenerProvider;
   }

   @Override
   public final Object get() {
      return new af(this.cNc.get());
   }
}
