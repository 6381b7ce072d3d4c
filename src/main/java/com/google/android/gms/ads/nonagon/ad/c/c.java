/*
 * Holds three values that ac, ad and ae hand out. The fields are final and package-private, so
 * they are fixed at construction.
 */
package com.google.android.gms.ads.nonagon.ad.c;

public final class c {
   final com.google.android.gms.ads.nonagon.transaction.g cMH;
   final com.google.android.gms.ads.nonagon.transaction.a cMI;
   final String adapterClassName;

   public c(com.google.android.gms.ads.nonagon.transaction.g requestConfig, com.google.android.gms.ads.nonagon.transaction.a transaction, String adapterClassName) {
      this.cMH = requestConfig;
      this.cMI = transaction;
      String className = adapterClassName;
      // When no adapter name is given, the AdMob adapter name is used, so adapterClassName is
      // never null and ad's provider never sees null.
      if (adapterClassName == null) {
         className = "com.google.ads.mediation.admob.AdMobAdapter";
      }

      this.adapterClassName = className;
   }
}
