/*
 * Abstract source of four objects from the d package; subclasses decide how each accessor gets its
 * value.
 */
package com.google.android.gms.ads.nonagon.ad.c;

public abstract class e {
   public abstract com.google.android.gms.ads.nonagon.ad.d.g DF();

   public abstract com.google.android.gms.ads.nonagon.ad.d.h DG();

   public abstract com.google.android.gms.ads.nonagon.ad.d.a DH();

   public abstract com.google.android.gms.ads.nonagon.ad.d.e DI();
}
