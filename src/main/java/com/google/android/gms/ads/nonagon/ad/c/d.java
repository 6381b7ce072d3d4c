/*
 * Holds a Context, targeting, a Bundle and an optional string, copied from the nested builder a
 * when DE runs. Three fields are final; cMK can be reassigned by code in this package.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import android.content.Context;
import android.os.Bundle;

import javax.annotation.Nullable;

public class d {
   final Context zzso;
   final @Nullable String cMJ;
   final com.google.android.gms.ads.nonagon.transaction.h targeting;
   Bundle cMK;

   private d(a builder) {
      this.zzso = builder.zzso;
      this.targeting = builder.targeting;
      this.cMK = builder.cMK;
      this.cMJ = builder.cMJ;
   }

   public static final class a {
      public Context zzso;
      public Bundle cMK;
      public com.google.android.gms.ads.nonagon.transaction.h targeting;
      /**
       * Package-private, unlike the other builder fields, so only code in this package can set it;
       * left unset, it stays null, which the Nullable mark allows.
       */
      @Nullable
      String cMJ;

      /**
       * Each call builds a new d from the builder's current values; changing the builder
       * afterwards does not change an existing d.
       */
      public final d DE() {
         return new d(this);
      }
   }
}
