/*
 * Chooses the renderer for an ad by type and transaction label. The nested a answers from a map
 * keyed by label.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import java.util.Map;

public interface b<AdT> {
   com.google.android.gms.ads.nonagon.render.a<AdT> h(int type, String transactionIdLabel);

   final class a<AdT> implements b<AdT> {
      private final Map<String, com.google.android.gms.ads.nonagon.render.a<AdT>> cMG;

      a(Map<String, com.google.android.gms.ads.nonagon.render.a<AdT>> renderers) {
         this.cMG = renderers;
      }

      /**
       * The type argument is ignored: h(1, "x") and h(2, "x") return the same entry, and a label
       * missing from the map gives whatever Map.get returns for it.
       */
      @Override
      public final com.google.android.gms.ads.nonagon.render.a<AdT> h(int type, String transactionIdLabel) {
         return this.cMG.get(transactionIdLabel);
      }
   }
}
