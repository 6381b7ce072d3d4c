/*
 * Bundles four collaborators, the ad loader, ad fetcher, safe browsing object and clearcut logger,
 * into one holder whose public final fields other code reads directly.
 */
package com.google.android.gms.ads.internal;

import android.content.Context;

import com.google.android.gms.ads.internal.g.a.b;
import com.google.android.gms.ads.internal.g.a.e;
import com.google.android.gms.ads.internal.g.c;
import com.google.android.gms.internal.ads.da;

@da
public final class a_2 {
  public final b cjh;
  public final c cji;
  public final com.google.android.gms.ads.internal.safebrowsing.b cjj;
  public final com.google.android.gms.ads.internal.clearcut.b cjk;

  public a_2(b adLoader, c adFetcher,
      com.google.android.gms.ads.internal.safebrowsing.b safeBrowsing,
      com.google.android.gms.ads.internal.clearcut.b clearcutLogger) {
    this.cjh = adLoader;
    this.cji = adFetcher;
    this.cjj = safeBrowsing;
    this.cjk = clearcutLogger;
  }

  /**
   * Each call builds brand-new collaborator instances, and only the clearcut logger receives the
   * context, so nothing is shared or cached between holders made here.
   */
  public static a_2 bv(Context context) {
    return new a_2(new e(), new com.google.android.gms.ads.internal.g.y(),
        new com.google.android.gms.ads.internal.safebrowsing.j(new com.google.android.gms.ads.internal.safebrowsing.k()),
        new com.google.android.gms.ads.internal.clearcut.b(context));
  }
}
