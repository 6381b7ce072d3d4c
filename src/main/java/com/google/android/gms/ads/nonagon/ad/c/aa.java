/*
 * Builds a safebrowsing.d from a context, build info, the transaction and a safe-browsing metadata
 * source, each read from its own provider on every get() call. The object is built only when the
 * transaction carries cTT; otherwise get() returns null.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

public final class aa implements zq {
   private final z cMW;
   private final aab<Context> cMj;
   private final aab<VersionInfoParcel> cMX;
   private final aab<com.google.android.gms.ads.nonagon.transaction.a> cMv;
   private final aab<com.google.android.gms.ads.internal.safebrowsing.c> cMY;

   public aa(z module, aab<Context> clientProvider, aab<VersionInfoParcel> buildInfoProvider, aab<com.google.android.gms.ads.nonagon.transaction.a> transactionProvider, aab<com.google.android.gms.ads.internal.safebrowsing.c> safeBrowsingProvider) {
      this.cMW = module;
      this.cMj = clientProvider;
      this.cMX = buildInfoProvider;
      this.cMv = transactionProvider;
      this.cMY = safeBrowsingProvider;
   }

   @Override
   public final Object get() {
      Context context = this.cMj.get();
      VersionInfoParcel buildInfo = this.cMX.get();
      com.google.android.gms.ads.nonagon.transaction.a transactionInfo = this.cMv.get();
      com.google.android.gms.ads.internal.safebrowsing.c safeBrowsingMetadataSource = this.cMY.get();
      // All four providers are read before the null test, so each call reads them even when it
      // returns null. When cTT is set, it goes in together with cTP.cvH from the same transaction.
      return transactionInfo.cTT != null ? new com.google.android.gms.ads.internal.safebrowsing.d(context, buildInfo, transactionInfo.cTT, transactionInfo.cTP.cvH, safeBrowsingMetadataSource) : null;
   }
}
