/*
 * Wraps a mediation adapter listener as an implementation of the rewarded mediation interface a;
 * the constructor only stores the listener.
 */
package com.google.android.gms.ads.internal.rewarded.mediation.client;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener;
import com.google.android.gms.internal.ads.da;

@da
public final class a implements com.google.android.gms.ads.rewarded.mediation.a {
  private final IMediationAdapterListener cyD;

  public a(IMediationAdapterListener adapterListener) {
    this.cyD = adapterListener;
  }
}
