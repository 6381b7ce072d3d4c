/*
 * Hands out the cMI transaction held by a c instance; get() and the static a share one code path,
 * with the value passed through zw.f.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class ac implements zq {
   private final c cNa;

   public ac(c configHolder) {
      this.cNa = configHolder;
   }

   @Override
   public final Object get() {
      return a(this.cNa);
   }

   public static com.google.android.gms.ads.nonagon.transaction.a a(c configHolder) {
      return zw.f(configHolder.cMI, "Cannot return null from a non-@Nullable @Provides method");
   }
}
