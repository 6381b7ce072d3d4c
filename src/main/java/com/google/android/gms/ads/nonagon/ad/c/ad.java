/*
 * Hands out the adapter class name held by a c. That name is never null, because c's constructor
 * puts the AdMob adapter name in its place.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class ad implements zq {
   private final c cNa;

   public ad(c configHolder) {
      this.cNa = configHolder;
   }

   @Override
   public final Object get() {
      return b(this.cNa);
   }

   public static String b(c configHolder) {
      return zw.f(configHolder.adapterClassName, "Cannot return null from a non-@Nullable @Provides method");
   }
}
