package com.google.android.gms.ads.internal.f;

import com.google.android.gms.internal.ads.da;

/** Open and close times of a single click. */
@da
final class e {
  final d cAt;
  long cAr;
  long cAs;

  /**
   * Both times start at -1, meaning not yet opened or closed.
   */
  public e(d tracker) {
    this.cAt = tracker;
    this.cAr = -1L;
    this.cAs = -1L;
  }
}
