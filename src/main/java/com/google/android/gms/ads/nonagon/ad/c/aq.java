/*
 * Each get() reads a ce from its provider and an Executor from another, then pairs them in a new
 * u. The result passes through zw.f before it is returned.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.ads.nonagon.ad.d.ce;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

import java.util.concurrent.Executor;

public final class aq implements zq {
   private final aab<ce> cML;
   private final aab<Executor> cMo;

   public aq(aab<ce> callbacksProvider, aab<Executor> executorProvider) {
      this.cML = callbacksProvider;
      this.cMo = executorProvider;
   }

   @Override
   public final Object get() {
      ce callbacks = this.cML.get();
      Executor executor = this.cMo.get();
      // Both providers are read on every call, so the pairing is rebuilt each time rather than
      // cached here.
      return (com.google.android.gms.ads.nonagon.ad.d.u) zw.f(new com.google.android.gms.ads.nonagon.ad.d.u<>(callbacks, executor), "Cannot return null from a non-@Nullable @Provides method");
   }
}
