/*
 * Holds the state of a loaded ad and answers questions about it: which mediation adapter served
 * it, and which class a custom-event adapter stands for. The protected fields are not assigned in
 * this class, so whatever creates the ad must set them before any method here is called. DB and
 * destroy act on adLoadedEventEmitter and cME, and DC and DD hand out cME and cMF to callers.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import org.json.JSONException;

public class a {
   protected com.google.android.gms.ads.nonagon.ad.d.i adLoadedEventEmitter;
   protected com.google.android.gms.ads.nonagon.ad.d.g cME;
   protected com.google.android.gms.ads.nonagon.ad.d.w cMF;
   protected String adapterClassName;
   protected com.google.android.gms.ads.nonagon.transaction.a cMD;
   protected com.google.android.gms.ads.nonagon.transaction.g cMC;

   public final com.google.android.gms.ads.nonagon.ad.d.g DC() {
      return this.cME;
   }

   public final com.google.android.gms.ads.nonagon.ad.d.w DD() {
      return this.cMF;
   }

   /**
    * Passes the onAdLoaded method reference of j to adLoadedEventEmitter.a instead of calling a
    * listener directly.
    */
   public void DB() {
      this.adLoadedEventEmitter.a(com.google.android.gms.ads.nonagon.ad.d.j::onAdLoaded);
   }

   public final String getMediationAdapterClassName() {
      return this.adapterClassName;
   }

   /**
    * Custom-event adapters are reported by the class named in cMD.cTS under "class_name". For
    * example, adapterClassName "com.google.ads.mediation.customevent.CustomEventAdapter" with
    * class_name "X" returns "X". Any other adapter name, or a failed lookup, returns
    * adapterClassName itself.
    */
   public final String getMediationAdapterClassNameOrCustomEvent() {
      boolean isCustomEvent = "com.google.android.gms.ads.mediation.customevent.CustomEventAdapter".equals(this.adapterClassName) || "com.google.ads.mediation.customevent.CustomEventAdapter".equals(this.adapterClassName);

      String adapterClassName;
      if (isCustomEvent) {
         adapterClassName = b(this.cMD);
      } else {
         adapterClassName = null;
      }

      return adapterClassName == null ? this.adapterClassName : adapterClassName;
   }

   /**
    * Passes null to cA on the same cME object that DC returns.
    */
   public void destroy() {
      this.cME.cA(null);
   }

   /**
    * Returns null when getString throws JSONException, for example when the key is absent, so the
    * caller falls back to the stored adapter name.
    */
   private static String b(com.google.android.gms.ads.nonagon.transaction.a transaction) {
      try {
         return transaction.cTS.getString("class_name");
      } catch (JSONException e) {
         return null;
      }
   }
}
