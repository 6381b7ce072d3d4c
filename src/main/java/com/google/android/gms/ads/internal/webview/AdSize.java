/*
 * Describes an ad size as a type code plus pixel width and height, with factories that build each
 * kind and is-methods that test the code. fromParcel checks the parcel's flags in a fixed order
 * and falls back to a fixed size taken from the parcel's pixel dimensions. Every factory except
 * createFixed sets width and height to 0.
 */
package com.google.android.gms.ads.internal.webview;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.internal.ads.da;

@da
public final class AdSize {
  /**
   * Flag order decides ties: a parcel with both cnZ and coc set yields a smart banner (type 3),
   * not fluid (type 2).
   */
  public static AdSize fromParcel(AdSizeParcel parcel) {
    if (parcel.cnZ) {
      return createSmartBanner();
    } else if (parcel.coc) {
      return createFluid();
    } else if (parcel.cob) {
      return createAutoHeight();
    } else {
      return createFixed(parcel.widthPixels, parcel.heightPixels);
    }
  }

  public static AdSize createAutoHeight() {
    return new AdSize(0, 0, 0);
  }

  private static AdSize createSmartBanner() {
    return new AdSize(3, 0, 0);
  }

  public static AdSize createFixed(int width, int height) {
    return new AdSize(1, width, height);
  }

  private static AdSize createFluid() {
    return new AdSize(2, 0, 0);
  }

  public static AdSize createSearch() {
    return new AdSize(5, 0, 0);
  }

  public final boolean isFluid() {
    return type == 2;
  }

  public final boolean isSmartBanner() {
    return type == 3;
  }

  public final boolean isAutoHeight() {
    return type == 0;
  }

  /**
   * No factory here produces type 4, so only the public constructor can create a size this returns
   * true for.
   */
  public final boolean isNonstandard() {
    return type == 4;
  }

  public final boolean isSearch() {
    return type == 5;
  }

  public AdSize(int type, int widthPixels, int heightPixels) {
    this.type = type;
    this.widthPixels = widthPixels;
    this.heightPixels = heightPixels;
  }

  // 0 auto height, 1 fixed, 2 fluid, 3 smart banner, 4 nonstandard, 5 search
  private final int type;
  public final int widthPixels;
  public final int heightPixels;
}
