/*
 * Hands out the cMH value held by a c instance; get() delegates to the static c, which passes the
 * value through zw.f.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class ae implements zq {
   private final c cNa;

   public ae(c configHolder) {
      this.cNa = configHolder;
   }

   @Override
   public final Object get() {
      return c(this.cNa);
   }

   public static com.google.android.gms.ads.nonagon.transaction.g c(c configHolder) {
      return zw.f(configHolder.cMH, "Cannot return null from a non-@Nullable @Provides method");
   }
}
