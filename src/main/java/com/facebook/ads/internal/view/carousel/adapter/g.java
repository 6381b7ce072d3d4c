/*
 * RecyclerView holder for one carousel item view that keeps the view, a SparseBooleanArray of
 * logged positions, the two objects bmc and bma, and four layout ints. Holders built with the same
 * array see one common record of positions.
 */
package com.facebook.ads.internal.view.carousel.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

class g extends RecyclerView.ViewHolder {
  final com.facebook.ads.internal.view.component.a.a.b bkZ;
  final SparseBooleanArray blZ;
  com.facebook.ads.internal.t.a bmc;
  com.facebook.ads.internal.t.a bma;
  com.facebook.ads.internal.t.a.a_2 bmb;
  final int c;
  final int d;
  final int e;
  final int f;
  
  /**
   * The array is taken as given, not copied, so marks made through one holder are seen by every
   * holder sharing it.
   */
  g(com.facebook.ads.internal.view.component.a.a.b view, SparseBooleanArray loggedPositions, com.facebook.ads.internal.t.a viewabilityChecker, int c, int d, int e, int f) {
    super(view);
    this.bkZ = view;
    this.blZ = loggedPositions;
    this.bmc = viewabilityChecker;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
  }
  
  // Returns the text resolved by the provider, or the given text when nothing was resolved.
  static String a(com.facebook.ads.internal.f.b provider, String text) {
    // Without both a provider and text, the empty string forces the fallback; for example a(null,
    // "Buy") returns "Buy", and an empty resolution returns text even when it is null.
    String resolved = (provider != null && text != null) ? provider.aQ(text) : "";
    if (!TextUtils.isEmpty(resolved))
      return resolved;
    return text;
  }
}
