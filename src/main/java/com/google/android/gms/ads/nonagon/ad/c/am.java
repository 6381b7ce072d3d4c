/*
 * Each get() reads an ao from its provider and builds a new u that pairs the ao with ae.cCb. The
 * result passes through zw.f before it is returned.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class am implements zq {
   private final ah cNd;
   private final aab<ao> cNe;

   public am(ah module, aab<ao> eventListenerProvider) {
      this.cNd = module;
      this.cNe = eventListenerProvider;
   }

   @Override
   public final Object get() {
      ao eventListener = this.cNe.get();
      // ai, aj, ak and al have this same body, so a change here likely belongs in all five.
      return (com.google.android.gms.ads.nonagon.ad.d.u) zw.f(new com.google.android.gms.ads.nonagon.ad.d.u<>(eventListener, com.google.android.gms.ads.internal.util.a.ae.cCb), "Cannot return null from a non-@Nullable @Provides method");
   }
}
