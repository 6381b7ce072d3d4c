/*
 * Each get() reads an ix and an Executor from their providers and pairs them in a new u. The
 * result passes through zw.f before it is returned.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.ix;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

import java.util.concurrent.Executor;

public final class f implements zq {
   private final aab<ix> cML;
   private final aab<Executor> cMo;

   public f(aab<ix> listenerProvider, aab<Executor> executorProvider) {
      this.cML = listenerProvider;
      this.cMo = executorProvider;
   }

   @Override
   public final Object get() {
      ix listener = this.cML.get();
      Executor executor = this.cMo.get();
      // g, h and ar_2 have the same body and field types; only the parameter names differ.
      return (com.google.android.gms.ads.nonagon.ad.d.u) zw.f(new com.google.android.gms.ads.nonagon.ad.d.u<>(listener, executor), "Cannot return null from a non-@Nullable @Provides method");
   }
}
