/*
 * Holds the ad unit ID and the ad type passed to the constructor, plus a separately assignable cjf
 * field.
 */
package com.google.android.gms.ads.b;

import com.google.android.gms.internal.ads.da;

@da
public final class c {

  /**
   * The ad unit ID.
   */
  public final String adUnitId;

  public final int cje;

  public com.google.android.gms.ads.c cjf;

  public c(String adUnitId, int adType) {
    this.adUnitId = adUnitId;
    this.cje = adType;
  }
}
