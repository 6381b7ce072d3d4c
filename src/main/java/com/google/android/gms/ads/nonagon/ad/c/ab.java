/*
 * Each get() wraps the renderer map from the provider in a new b.a, whose h method looks up
 * renderers by the transaction label string.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Map;

public final class ab<AdT> implements zq {
   private final aab<Map<String, com.google.android.gms.ads.nonagon.render.a<AdT>>> cMZ;

   public ab(aab<Map<String, com.google.android.gms.ads.nonagon.render.a<AdT>>> renderersProvider) {
      this.cMZ = renderersProvider;
   }

   @Override
   public final Object get() {
      return new b.a<>(this.cMZ.get());
   }
}
